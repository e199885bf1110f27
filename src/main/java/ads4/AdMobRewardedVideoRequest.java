/*
 * Loads a rewarded ad through the SDK and turns the result into notifications on this AdLoader.
 * loadAd records the start time, builds a request with the configured timeout cast to int, records
 * a tracking event, starts the load and binds to a lifecycle or context. The result is delivered
 * to the static load callback of RewardedAdRegistry, so onAdLoaded accepts only an ad whose unit
 * id matches this config. The display and reward callbacks have empty bodies here.
 */
package ads4;

import android.content.Context;
import android.os.SystemClock;

import adutil.AdMobHelper;
import adtracking.AdEventTracker;

import app.ad.request.AdSourceConfig;
import app.ad.request.AdLoader;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class AdMobRewardedVideoRequest extends AdLoader implements RewardedCallbacks {

    public AdMobRewardedVideoRequest(AdSourceConfig config) {
        super(config);
        // The instance is not retained.
        new RewardedLoadCallback(this);
    }

    @Override
    public final boolean isLoadable() {
        return false;
    }

    @Override
    public final boolean loadAd(Context context, androidx.lifecycle.Lifecycle lifecycleOwner) {
        this.startTimeMillis = SystemClock.elapsedRealtime();

        AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis((int) (this.config.timeoutMillis)).build();
        AdEventTracker.track(this);
        // The result goes to the shared RewardedAdRegistry.loadCallback, not to the
        // RewardedLoadCallback built in the constructor.
        RewardedAd.load(context.getApplicationContext(), this.config.adUnitId, request, RewardedAdRegistry.loadCallback);
        request.isTestDevice(context);

        if (null != lifecycleOwner) {
            bindLifecycle(lifecycleOwner);
        } else {
            bindContext(context);
        }
        // Returns true once the load is started; success or failure arrives later.
        return true;
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdLoaded(Object obj) {
        RewardedAd ad = (RewardedAd) obj;
        // Ads loaded for any other unit id reach this listener as well and are skipped without a
        // notification.
        if (!this.config.adUnitId.equals(ad.getAdUnitId())) {
            return;
        }
        notifyLoaded(new AdMobRewardedResponse(ad, this.config));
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
        return "AdMobRewardedVideoRequest";
    }

    /**
     * Reward notifications produce no action on the request itself.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Unlike the interstitial request, this leaves adView untouched before reporting the
        // mapped failure.
        notifyFailed(AdMobHelper.mapLoadError(loadAdError));
    }
}
