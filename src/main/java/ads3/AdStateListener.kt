/*
 * Turns ad lifecycle callbacks into state changes on the owning fragment, with mode choosing the
 * ad type. Mode 0 (banner) mostly clears bannerLoading, sets bannerBlocked and calls
 * dismissIfNeeded. Mode 1 mostly calls finishAfterDelayLater. Other modes mostly show an error
 * toast. onAdShown and onAdLoaded react only in modes 1 and 2.
 */
package ads3

import app.ads3.NullAdInfo
import app.ads2.AdLogListener
import app.ui.ResponseUrlExtractor

class AdStateListener(val owner: BaseAdFragment<*>, val mode: Int) :
    AdLogListener(
        when (mode) {
            1 -> "@@@insert"
            2 -> "@@@reward"
            else -> "@@@banner"
        }
    ) {

    // Only the reward mode reacts here. It records the action key in seenUrls before calling
    // onAdReady.
    override fun onAdShown(info: NullAdInfo) = when (mode) {
        2 -> {
            val actData = owner.currentAction
            ResponseUrlExtractor.seenUrls.add(actData.key)
            owner.onAdReady()
        }
        else -> Unit
    }

    // Mode 1 calls finishAfterDelay and mode 2 calls onRewardAdClosed. Other modes do nothing.
    override fun onAdLoaded(info: NullAdInfo) = when (mode) {
        1 -> owner.finishAfterDelay()
        2 -> owner.onRewardAdClosed()
        else -> Unit
    }

    // Every branch calls super first, so the base listener's handling runs for all modes before
    // the owner is updated.
    override fun onAdStarted(info: NullAdInfo) {
        when (mode) {
            0 -> {
                super.onAdStarted(info)
                owner.bannerLoading = false
                owner.bannerBlocked = true
                owner.dismissIfNeeded()
            }

            1 -> {
                super.onAdStarted(info)
                owner.finishAfterDelayLater()
            }

            else -> {
                super.onAdStarted(info)
                owner.showErrorToast()
            }
        }
    }

    // No branch calls super, so the base listener's handling for failures does not run here.
    override fun onAdFailed(data: NullAdInfo) {
        when (mode) {
            0 -> {
                owner.bannerBlocked = true
                owner.bannerLoading = false
                owner.dismissIfNeeded()
            }

            // Clears the pending request and re-enables the reward so a new attempt is possible.
            // It then schedules hideRunnable on the root view after 1000 ms. binding!! throws if
            // the view is already gone.
            1 -> {
                owner.adRequested = false
                owner.rewardEnabled = true
                owner.dismissIfNeeded()
                val binding = owner.binding
                binding!!.root.postDelayed(owner.hideRunnable, 1000L)
            }

            else -> {
                owner.dismissDialog()
            }
        }
    }

    override fun onAdImpression(info: NullAdInfo) {
        when (mode) {
            0 -> {
                super.onAdImpression(info)
                owner.bannerLoading = false
                owner.bannerBlocked = true
                owner.dismissIfNeeded()
            }

            1 -> {
                super.onAdImpression(info)
                owner.finishAfterDelayLater()
            }

            else -> {
                super.onAdImpression(info)
                owner.showErrorToast()
            }
        }
    }

    override fun onAdClosed(info: NullAdInfo) {
        when (mode) {
            0 -> {
                owner.bannerLoading = false
                owner.bannerBlocked = true
                owner.dismissIfNeeded()
            }

            1 -> {
                owner.finishAfterDelayLater()
            }

            else -> {
                owner.showErrorToast()
            }
        }
    }

    override fun onAdCompleted(info: NullAdInfo) {
        when (mode) {
            0 -> {
                owner.bannerLoading = false
                owner.bannerBlocked = true
                owner.dismissIfNeeded()
            }

            1 -> {
                owner.finishAfterDelayLater()
            }

            else -> {
                owner.showErrorToast()
            }
        }
    }

    // Mode 1 restores the same flags as a failed load but schedules no hide. Modes above 1 ignore
    // the reward.
    override fun onAdRewarded(info: NullAdInfo) {
        when (mode) {
            0 -> {
                owner.bannerBlocked = true
                owner.bannerLoading = false
                owner.dismissIfNeeded()
            }
            1 -> {
                owner.rewardEnabled = true
                owner.adRequested = false
                owner.dismissIfNeeded()
            }
            else -> {}
        }
    }

    override fun onAdExpanded(info: NullAdInfo) {
        when (mode) {
            0 -> {
                owner.bannerLoading = false
                owner.bannerBlocked = true
                owner.dismissIfNeeded()
            }

            1 -> {
                owner.finishAfterDelayLater()
            }

            else -> {
                owner.showErrorToast()
            }
        }
    }
}
