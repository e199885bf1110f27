/*
 * Forwards app open load results to AdMobRequest. Failures are mapped through AdMobHelper to
 * notifyFailed.
 */
package ads4

import adutil.AdMobHelper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenLoadCallback(
    private val owner: AdMobRequest
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        owner.notifyFailed(AdMobHelper.mapLoadError(adError))
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        // A loaded ad whose unit id differs from the request's is dropped without any
        // notification.
        if (ad.adUnitId == owner.config.adUnitId) {
            owner.notifyLoaded(AdMobOpenResponse(ad, owner.config))
        }
    }
}
