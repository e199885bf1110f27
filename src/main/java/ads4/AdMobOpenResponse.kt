/*
 * Wraps a loaded AdMob app open ad and shows it on an activity with the same deferred-show flow.
 * loadAd installs this instance's own FullScreenCallbackAdapter and shows at once if the bound
 * lifecycle is at least RESUMED. Otherwise it stores the target for onResume. Show, click and
 * failure callbacks map to the notify methods. Unlike the interstitial and rewarded wrappers, this
 * class makes no AdEventTracker calls, and it also clears the paid-event listener on dismissal and
 * close. The constructor takes a non-null ad.
 */
package ads4

import app.ads3.ActivityAdContext
import app.core2.BaseAdContext as AdTarget
import adtracking.AdEventTracker
import androidx.lifecycle.Lifecycle
import app.ad.request.AdSourceConfig
import app.ad.request.BaseAdSource
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AdMobOpenResponse(ad: AppOpenAd, config: AdSourceConfig
) : BaseAdSource<AppOpenAd>(ad, config), AdShowListener, AdLoadListener {

    private var pendingTarget: ActivityAdContext? = null

    private val fullScreenCallback = FullScreenCallbackAdapter(this)

    init {
        adId = ad.adUnitId
        responseInfo = ad.responseInfo
        ad.onPaidEventListener = PaidEventAdapter(this, 1)
    }

    override fun getResponseType(): String = "AdmobOpenResponse"

    override fun onAdShowed() {
        AdLog.e("onAdShowedFullScreenContent")
        notifyShow()
    }

    override fun onAdClicked() {
        AdLog.e("onAdClicked")
        notifyClick()
    }

    /**
     * Here destroy and notifyLeave run before the callback, paid listener and reference are
     * detached, the reverse of the interstitial's order.
     */
    override fun onAdDismissed() {
        AdLog.e("onAdDismissedFullScreenContent")
        destroy()
        notifyLeave()
        pendingTarget = null
        adObject?.fullScreenContentCallback = null
        adObject?.onPaidEventListener = null
        adObject = null
    }

    override fun onAdFailedToShow(adError: AdError) {
        val error = AdEventTracker.toFailure(adError)
        AdLog.e("onAdFailedToShowFullScreenContent", error)
        notifyFail(error)
    }

    override fun onAdImpression() {
        throw NullPointerException()
    }

    /**
     * pendingTarget is cleared whether or not a container was still available, so a deferred show
     * is tried only once.
     */
    override fun onResume() {
        super.onResume()
        pendingTarget?.getContainer()?.let {
            AdLog.e("admob open call onResumed!", tag = logTag())
            adObject?.show(it)
        }
        pendingTarget = null
    }

    override fun closeAd() {
        super.closeAd()
        pendingTarget = null
        adObject?.fullScreenContentCallback = null
        adObject?.onPaidEventListener = null
        adObject = null
    }

    /**
     * Returns -1 with no ad, -2 with no activity, 1 when shown immediately and 2 when deferred to
     * onResume. A target that is not an ActivityAdContext throws.
     */
    override fun loadAd(target: AdTarget): Int {
        // Works on a local copy so that the later show uses the same instance that was
        // null-checked.
        val openAd = adObject
        if (openAd == null) {
            return -1
        }
        if (target !is ActivityAdContext) {
            throw IllegalArgumentException("admob open is need activity target!!!")
        }
        val activity = target.getContainer()
        if (activity == null) {
            return -2
        }
        target.getLifecycleOwner()?.let { bindLifecycle(it) } ?: bindContext(activity)
        openAd.fullScreenContentCallback = fullScreenCallback
        // An unbound lifecycle gives a null state, which takes the deferred branch.
        return if (currentLifecycleState()?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            openAd.show(activity)
            1
        } else {
            AdLog.e("admob open activity isn't resumed!")
            pendingTarget = ActivityAdContext(activity, target.getLifecycleOwner())
            2
        }
    }

}
