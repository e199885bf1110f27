/*
 * Ties each rewarded load result directly to one AdMobRewardedVideoRequest. On success it wraps
 * the ad and the request's config in an AdMobRewardedResponse and calls notifyLoaded. On failure
 * it maps the error through AdMobHelper and calls notifyFailed. Unlike the registry handler, it
 * does no ad unit check.
 */
package ads4;

import adutil.AdMobHelper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final AdMobRewardedVideoRequest request;

    public RewardedLoadCallback(AdMobRewardedVideoRequest adMobRewardedVideoRequest) {
        this.request = adMobRewardedVideoRequest;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.request.notifyFailed(AdMobHelper.mapLoadError(loadAdError));
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        this.request.notifyLoaded(new AdMobRewardedResponse(rewardedAd, this.request.config));
    }
}
