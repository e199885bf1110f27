/*
 * Wraps a loaded AdMob interstitial and shows it on an activity target, holding the show back
 * until the bound lifecycle is resumed. loadAd binds the lifecycle, registers with AdEventTracker
 * and installs the shared content callback from InterstitialAdRegistry. Those callbacks turn show,
 * click, dismiss and failure into notify calls. If the activity is not resumed, the target is kept
 * in pendingTarget and onResume shows it. Dismissal and closeAd both untrack, clear the callback
 * and drop the ad, so a later loadAd returns -1.
 */
package ads4

import app.ads3.ActivityAdContext
import app.core2.BaseAdContext as AdTarget
import adtracking.AdEventTracker
import androidx.lifecycle.Lifecycle
import app.ad.request.AdSourceConfig
import app.ad.request.BaseAdSource
import app.callback.CallbackDispatcher
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class AdMobInterstitialResponse(
    ad: InterstitialAd?,
    config: AdSourceConfig
) : BaseAdSource<InterstitialAd>(ad, config), InterstitialCallbacks {

    /**
     * Set only by a deferred loadAd; cleared by the next onResume or by closeAd.
     */
    private var pendingTarget: ActivityAdContext? = null

    init {
        adId = ad?.adUnitId
        responseInfo = ad?.responseInfo
        ad?.onPaidEventListener = CallbackDispatcher(28, this)
    }

    override fun getResponseType(): String = "AdMobInterstitialAdResponse"

    override fun onAdShowed() {
        AdLog.e("onAdShowedFullScreenContent")
        notifyShow()
    }

    override fun onAdClicked() {
        AdLog.e("onAdClicked")
        notifyClick()
    }

    /**
     * The callback and reference are cleared before notifyLeave, so the finished ad cannot be
     * shown again from a leave handler.
     */
    override fun onAdDismissed() {
        AdEventTracker.untrack(this)
        destroy()
        AdLog.e("onAdDismissedFullScreenContent")
        adObject?.fullScreenContentCallback = null
        adObject = null
        notifyLeave()
    }

    override fun onAdFailedToShow(adError: AdError) {
        val error = AdEventTracker.toFailure(adError)
        AdLog.e("onAdFailedToShowFullScreenContent", error)
        notifyFail(error)
    }

    override fun onResume() {
        super.onResume()
        // Shows at most once per deferral: pendingTarget is cleared even when the container has
        // gone null.
        pendingTarget?.getContainer()?.let {
            AdLog.e("admob interstitial call onResumed!", tag = logTag())
            adObject?.show(it)
        }
        pendingTarget = null
    }

    override fun closeAd() {
        super.closeAd()
        pendingTarget = null
        adObject?.fullScreenContentCallback = null
        adObject = null
        AdEventTracker.untrack(this)
    }

    /**
     * Returns -1 with no ad, -2 with no activity, 1 when shown at once and 2 when the show is held
     * for onResume. A target that is not an ActivityAdContext throws.
     */
    override fun loadAd(target: AdTarget): Int {
        if (adObject == null) {
            return -1
        }
        if (target !is ActivityAdContext) {
            throw IllegalArgumentException("admob interstitial ad is need activity target!!!")
        }
        val activity = target.getContainer()
        if (activity == null) {
            return -2
        }
        target.getLifecycleOwner()?.let { bindLifecycle(it) } ?: bindContext(activity)
        AdEventTracker.track(this)
        val interstitialAd = adObject!!
        interstitialAd.fullScreenContentCallback = InterstitialAdRegistry.contentCallback
        // A null lifecycle state counts as not resumed, so the show is deferred.
        return if (currentLifecycleState()?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            adObject?.show(activity)
            1
        } else {
            AdLog.e("admob interstitial activity isn't resumed!")
            pendingTarget = ActivityAdContext(activity, target.getLifecycleOwner())
            2
        }
    }

}
