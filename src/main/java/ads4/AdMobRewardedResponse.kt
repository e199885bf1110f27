/*
 * Wraps a loaded AdMob rewarded ad, shows it on an activity target and reports earned rewards.
 * loadAd binds the lifecycle, registers with AdEventTracker and installs RewardedAdRegistry's
 * shared content callback. It then shows at once with a MultiListener if the lifecycle is resumed,
 * or stores the target for onResume. Full-screen callbacks map to the notify calls. Dismissal
 * untracks, destroys and clears the ad before notifyLeave, so a later loadAd returns -1.
 */
package ads4

import ad.events.RewardEarnedEvent
import app.ads3.ActivityAdContext
import app.core2.BaseAdContext as AdTarget
import adtracking.AdEventTracker
import androidx.lifecycle.Lifecycle
import app.ad.request.AdSourceConfig
import app.ad.request.BaseAdSource
import app.callback.CallbackDispatcher
import app.rewards.MultiListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

internal class AdMobRewardedResponse(ad: RewardedAd?,
    config: AdSourceConfig
) : BaseAdSource<RewardedAd>(ad, config), RewardedCallbacks {

    /**
     * Set only when loadAd defers the show; consumed or cleared by onResume and cleared by
     * closeAd.
     */
    private var pendingTarget: ActivityAdContext? = null

    init {
        adId = ad?.adUnitId
        responseInfo = ad?.responseInfo
        ad?.onPaidEventListener = CallbackDispatcher(29, this)
    }

    override fun getResponseType(): String = "AdMobRewardedVideoResponse"

    override fun onAdShowed() {
        AdLog.e("onAdShowedFullScreenContent")
        notifyShow()
    }

    override fun onAdClicked() {
        AdLog.e("onAdClicked")
        notifyClick()
    }

    override fun onAdDismissed() {
        AdLog.e("onAdDismissedFullScreenContent")
        AdEventTracker.untrack(this)
        destroy()
        adObject?.fullScreenContentCallback = null
        adObject = null
        notifyLeave()
    }

    override fun onAdFailedToShow(adError: AdError) {
        val error = AdEventTracker.toFailure(adError)
        AdLog.e("onAdFailedToShowFullScreenContent", error)
        notifyFail(error)
    }
    /**
     * Passes the reward on as a two-entry map under the keys amount and type, wrapped with the
     * request config and adInfo(null) in a RewardEarnedEvent.
     */
    override fun onUserEarnedReward(
        rewardItem: RewardItem
    ) {
        AdLog.e("onUserEarnedReward")
        val reward = mapOf(
            "amount" to rewardItem.amount,
            "type" to rewardItem.type
        )
        dispatchEvent(RewardEarnedEvent(requestConfig, adInfo(null), reward))
    }

    override fun closeAd() {
        super.closeAd()
        pendingTarget = null
        adObject?.fullScreenContentCallback = null
        adObject = null
    }

    /**
     * The deferred show is tried once: pendingTarget is cleared even when no container remains.
     */
    override fun onResume() {
        super.onResume()
        pendingTarget?.getContainer()?.let {
            AdLog.e("admob rewarded call onResumed!", tag = logTag())
            adObject?.show(it, MultiListener(27))
        }
        pendingTarget = null
    }

    /**
     * Returns -1 with no ad, -2 with no activity, 1 when shown now and 2 when held for onResume. A
     * target that is not an ActivityAdContext throws.
     */
    override fun loadAd(target: AdTarget): Int {
        val rewardedAd = adObject
        if (rewardedAd == null) {
            return -1
        }
        if (target !is ActivityAdContext) {
            throw IllegalArgumentException("admob reward is need activity target!!!")
        }
        val activity = target.getContainer()
        if (activity == null) {
            return -2
        }
        target.getLifecycleOwner()?.let { bindLifecycle(it) } ?: bindContext(activity)
        AdEventTracker.track(this)
        rewardedAd.fullScreenContentCallback = RewardedAdRegistry.contentCallback
        // A null lifecycle state does not count as resumed and leads to deferral.
        return if (currentLifecycleState()?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            rewardedAd.show(activity, MultiListener(26))
            1
        } else {
            AdLog.e("admob reward activity isn't resumed!")
            pendingTarget = ActivityAdContext(activity, target.getLifecycleOwner())
            2
        }
    }

}
