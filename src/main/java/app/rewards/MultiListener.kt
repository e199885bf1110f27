package app.rewards

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import ads4.RewardedAdRegistry
import ads4.RewardedCallbacks

// Shared callback object; [type] selects the behaviour where it differs. Kinds 26 and 27 hear
// the reward of a rewarded ad shown at once and on resume.
class MultiListener(
    val type: Int
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(item: RewardItem) {
        // Iterates a copy of the set, so a callback that changes the registry does not disturb
        // this pass.
        for (rewardedCallbacks in (RewardedAdRegistry.INSTANCE.payload as Set<*>).toList()) {
            rewardedCallbacks as RewardedCallbacks
            rewardedCallbacks.onUserEarnedReward(item)
        }
    }
}
