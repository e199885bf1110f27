/*
 * Listener type for rewarded ads, combining load and display callbacks with the SDK reward
 * notification.
 */
package ads4;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public interface RewardedCallbacks extends AdShowListener, AdLoadListener,
    OnUserEarnedRewardListener {

}
