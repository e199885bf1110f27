/*
 * Receives rewarded load results from the SDK and sends each one to every RewardedCallbacks entry
 * in the payload set of RewardedAdRegistry. It iterates over a list copy of the set. Each listener
 * receives every ad and must filter by unit id itself.
 */
package ads4;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Iterator;
import java.util.Set;

public final class RewardedLoadCallbackHandler extends RewardedAdLoadCallback {

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // When the set is empty, the failure is dropped.
        Iterator it = CollectionsKt.toList((Set) RewardedAdRegistry.INSTANCE.getPayload()).iterator();
        while (it.hasNext()) {
            ((RewardedCallbacks) it.next()).onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        Iterator it = CollectionsKt.toList((Set) RewardedAdRegistry.INSTANCE.getPayload()).iterator();
        while (it.hasNext()) {
            ((RewardedCallbacks) it.next()).onAdLoaded(rewardedAd);
        }
    }
}
