/*
 * Forwards full-screen content events from the SDK to a single AdMobOpenResponse. It maps each SDK
 * name onto the listener's shorter method: dismissed, failed to show, showed and clicked.
 */
package ads4;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallbackAdapter extends FullScreenContentCallback {

    /**
     * Every forwarded call goes to this one response, which is fixed at construction.
     */
    public final AdMobOpenResponse listener;

    public FullScreenCallbackAdapter(AdMobOpenResponse listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.listener.onAdDismissed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.listener.onAdFailedToShow(adError);
    }

    @Override
    public final void onAdImpression() {
        // Impressions are not forwarded to the listener.
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.listener.onAdShowed();
    }
}
