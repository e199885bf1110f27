/*
 * Loads an interstitial through the SDK and turns the result into notifications on this AdLoader.
 * loadAd records the start time, builds a request with the configured timeout, records a tracking
 * event, starts the load and binds to a lifecycle or context. Results go to the static load
 * callback of InterstitialAdRegistry rather than to this object, so onAdLoaded must filter the ads
 * it receives. The display callbacks from InterstitialCallbacks have empty bodies here.
 */
package ads4;

import android.content.Context;
import android.os.SystemClock;

import adutil.AdMobHelper;
import adtracking.AdEventTracker;

import app.ad.request.AdLoader;
import app.ad.request.AdSourceConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdMobInterstitialRequest extends AdLoader implements InterstitialCallbacks {

    public AdMobInterstitialRequest(AdSourceConfig config) {
        super(config);
    }

    @Override
    public final boolean isLoadable() {
        return false;
    }

    @Override
    public final boolean loadAd(Context context, androidx.lifecycle.Lifecycle lifecycleOwner) {
        this.startTimeMillis = SystemClock.elapsedRealtime();

        // The config timeout is cast to int because that is the type the SDK's HTTP timeout takes.
        AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis((int) (this.config.timeoutMillis)).build();
        AdEventTracker.track(this);
        // The load is started with the application context, and its callback is the one static
        // instance shared by interstitial loads.
        InterstitialAd.load(context.getApplicationContext(), this.config.adUnitId, request, InterstitialAdRegistry.loadCallback);
        request.isTestDevice(context);

        // Returns true as soon as the load is started; the outcome is reported later through the
        // callbacks.
        if (null != lifecycleOwner) {
            bindLifecycle(lifecycleOwner);
        } else {
            bindContext(context);
        }
        return true;
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        // The shared callback hands every loaded interstitial to every listener, so an ad from
        // another unit is dropped here. For example, a config unit "A" and an ad from unit "B"
        // return without notifying.
        if (!this.config.adUnitId.equals(ad.getAdUnitId())) {
            return;
        }
        notifyLoaded(new AdMobInterstitialResponse(ad, this.config));
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdShowed() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
    }

    @Override
    public final String getRequestName() {
        return "AdMobInterstitialAdRequest";
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // adView is cleared before the mapped failure is reported.
        this.adView = null;
        notifyFailed(AdMobHelper.mapLoadError(loadAdError));
    }
}
