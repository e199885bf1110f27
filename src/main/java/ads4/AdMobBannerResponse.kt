/*
 * Wraps an already loaded AdMob banner view as an ad source and places it into a view container on
 * request. The constructor copies the unit id and response info and attaches the paid-event and ad
 * listeners. loadAd checks the target and then adds the view on the main thread, binding to a
 * lifecycle owner or to the container's context. onPause and onResume are forwarded to the view,
 * and closeAd detaches and destroys it, after which loadAd returns -1.
 */
package ads4

import app.ads3.ViewGroupAdContext
import app.core2.BaseAdContext as AdTarget
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdView
import app.ad.request.AdSourceConfig
import app.ad.request.BaseAdSource

internal class AdMobBannerResponse(
    view: AdView?,
    config: AdSourceConfig
) : BaseAdSource<AdView>(view, config) {

    @JvmField
    var isPaused = false

    private val adListener = AdListenerAdapter(this, 1)

    init {
        adId = view?.adUnitId
        responseInfo = view?.responseInfo
        view?.onPaidEventListener = PaidEventAdapter(this, 0)
        view?.adListener = this.adListener
    }

    override fun getResponseType(): String = "AdmobBannerResponse"

    override fun onPause() {
        super.onPause()
        adObject?.pause()
    }

    override fun onResume() {
        super.onResume()
        adObject?.resume()
    }

    /**
     * Returns -1 when there is no banner and -2 when the container is null, detached or not
     * visible. It returns 1 once the attach has run or been queued. A target that is not a
     * ViewGroupAdContext throws instead of returning a code.
     */
    override fun loadAd(target: AdTarget): Int {
        if (adObject == null) {
            return -1
        }
        if (target !is ViewGroupAdContext) {
            throw IllegalArgumentException("admob banner need viewGroup support !!!")
        }
        val container = target.getContainer()
        if (container == null) {
            return -2
        }
        if (!container.isAttachedToWindow) {
            return -2
        }
        if (container.visibility != View.VISIBLE) {
            return -2
        }
        // Attaches the banner to the container; must run on the main thread
        val show = Runnable {
            // Reads adObject again because a queued run may happen after closeAd has cleared it.
            // The view is removed from any earlier parent before it is added, since a View can
            // have only one parent.
            val adView = adObject ?: return@Runnable
            (adView.parent as? ViewGroup)?.removeView(adView)
            (container as? ViewGroup)?.addView(adView)
            target.getLifecycleOwner()?.let { bindLifecycle(it) } ?: bindContext(container.context)
        }
        // Off the main thread the attach is posted to the container context's main executor, so
        // the returned 1 can come before the banner is actually added.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            show.run()
        } else {
            ContextCompat.getMainExecutor(container.context).execute(show)
        }
        return 1
    }

    override fun closeAd() {
        super.closeAd()
        AdLog.e("destroy ad")
        // The view is removed from its parent before destroy so the container no longer holds it.
        adObject?.let { adView ->
            if (adView.parent is ViewGroup) {
                (adView.parent as ViewGroup).removeView(adView)
            }
            adView.destroy()
        }
        adObject = null
    }

}
