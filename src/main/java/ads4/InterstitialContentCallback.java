/*
 * Sends each full-screen SDK event to every listener in a registry's payload set. Each handler
 * first copies the set into a list with toList and then calls the matching listener method on each
 * entry, so the loop runs over that copy. Entries are cast to RewardedCallbacks or
 * InterstitialCallbacks, and an entry of another type throws ClassCastException.
 * RewardedAdRegistry holds the kind-1 instance and InterstitialAdRegistry the kind-0 one.
 */
package ads4;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Iterator;
import java.util.Set;

/*
 * Kind 0 dispatches to the interstitial listeners, any other kind to the rewarded ones.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final int kind;

    public InterstitialContentCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onAdClicked() {
        int i = kind;
        if (i != 0) {
            // toList copies the set, so a listener that registers or unregisters during its own
            // callback does not disturb this loop.
            Iterator it = CollectionsKt.toList((Set) RewardedAdRegistry.INSTANCE.getPayload()).iterator();
            while (it.hasNext()) {
                ((RewardedCallbacks) it.next()).onAdClicked();
            }
            // Returning here keeps a rewarded event from also reaching the interstitial listeners.
            return;
        }
        Iterator it2 = CollectionsKt.toList((Set) InterstitialAdRegistry.INSTANCE.getPayload()).iterator();
        while (it2.hasNext()) {
            ((InterstitialCallbacks) it2.next()).onAdClicked();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int i = kind;
        // Dismissal maps to AdShowListener.onAdDismissed for both listener types.
        if (i != 0) {
            Iterator it = CollectionsKt.toList((Set) RewardedAdRegistry.INSTANCE.getPayload()).iterator();
            while (it.hasNext()) {
                ((RewardedCallbacks) it.next()).onAdDismissed();
            }
            return;
        }
        Iterator it2 = CollectionsKt.toList((Set) InterstitialAdRegistry.INSTANCE.getPayload()).iterator();
        while (it2.hasNext()) {
            ((InterstitialCallbacks) it2.next()).onAdDismissed();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int i = kind;
        if (i != 0) {
            Iterator it = CollectionsKt.toList((Set) RewardedAdRegistry.INSTANCE.getPayload()).iterator();
            while (it.hasNext()) {
                ((RewardedCallbacks) it.next()).onAdFailedToShow(adError);
            }
            return;
        }
        // With an empty payload set, the event reaches no one.
        Iterator it2 = CollectionsKt.toList((Set) InterstitialAdRegistry.INSTANCE.getPayload()).iterator();
        while (it2.hasNext()) {
            ((InterstitialCallbacks) it2.next()).onAdFailedToShow(adError);
        }
    }

    @Override
    public final void onAdImpression() {
        int i = kind;
        // Impressions are broadcast here, whereas FullScreenCallbackAdapter drops them.
        if (i != 0) {
            Iterator it = CollectionsKt.toList((Set) RewardedAdRegistry.INSTANCE.getPayload()).iterator();
            while (it.hasNext()) {
                ((RewardedCallbacks) it.next()).onAdImpression();
            }
            return;
        }
        Iterator it2 = CollectionsKt.toList((Set) InterstitialAdRegistry.INSTANCE.getPayload()).iterator();
        while (it2.hasNext()) {
            ((InterstitialCallbacks) it2.next()).onAdImpression();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        int i = kind;
        if (i != 0) {
            Iterator it = CollectionsKt.toList((Set) RewardedAdRegistry.INSTANCE.getPayload()).iterator();
            while (it.hasNext()) {
                ((RewardedCallbacks) it.next()).onAdShowed();
            }
            return;
        }
        Iterator it2 = CollectionsKt.toList((Set) InterstitialAdRegistry.INSTANCE.getPayload()).iterator();
        while (it2.hasNext()) {
            ((InterstitialCallbacks) it2.next()).onAdShowed();
        }
    }
}
