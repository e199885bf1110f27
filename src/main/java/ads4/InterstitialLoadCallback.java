/*
 * Receives interstitial load results from the SDK and sends each one to every listener in the
 * payload set of InterstitialAdRegistry, iterating over a copied list. Every listener sees every
 * result, so a listener must check the ad unit itself, as AdMobInterstitialRequest does.
 */
package ads4;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Iterator;
import java.util.Set;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // When the set is empty, the failure is dropped.
        Iterator it = CollectionsKt.toList((Set) InterstitialAdRegistry.INSTANCE.getPayload()).iterator();
        while (it.hasNext()) {
            ((InterstitialCallbacks) it.next()).onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Iterator it = CollectionsKt.toList((Set) InterstitialAdRegistry.INSTANCE.getPayload()).iterator();
        while (it.hasNext()) {
            ((InterstitialCallbacks) it.next()).onAdLoaded(interstitialAd);
        }
    }
}
