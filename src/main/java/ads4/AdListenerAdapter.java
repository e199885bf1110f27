/*
 * Connects the AdListener callbacks of a Google Mobile Ads banner to the app's ad request and
 * response objects. On the loading side, success builds an AdMobBannerResponse from the loader's
 * adView and config and passes it to notifyLoaded. Failure maps the SDK error with AdMobHelper
 * before calling notifyFailed. On the display side, click, close and impression become notify
 * calls on the response. Each callback checks kind first and returns at once when the event
 * belongs to the other side.
 */
package ads4;

import adutil.AdMobHelper;

import app.ad.request.AdComponent;
import app.ad.request.AdLoader;
import app.ad.request.BaseAdSource;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Arrays;

/**
 * Kind 0 wraps an AdMobRequest (banner) and handles only load results. Any other kind wraps an
 * AdMobBannerResponse and handles click, close, impression and open. A target that does not match
 * its kind fails the cast.
 */
public final class AdListenerAdapter extends AdListener {
    public final int kind;
    public final AdComponent target;

    public AdListenerAdapter(AdComponent component, int i) {
        this.kind = i;
        this.target = component;
    }

    @Override
    public final void onAdClicked() {
        switch (this.kind) {
            case 0:
                break;
            default:
                Object obj = this.target;
                BaseAdSource baseAdSource = (AdMobBannerResponse) obj;
                Object[] objArr = new Object[1];
                objArr[0] = "onAdClicked";
                String str = baseAdSource.requestConfig.placementId;
                Arrays.copyOf(objArr, 1);
                // Every click is reported, because clicks have no once-only flag like the one
                // impressions use.
                baseAdSource.notifyClick();
                break;
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.kind) {
            case 0:
                return;
            default:
                Object obj = this.target;
                AdMobBannerResponse baseAdSource = (AdMobBannerResponse) obj;
                Object[] objArr = new Object[1];
                objArr[0] = "onAdClosed";
                String str = baseAdSource.requestConfig.placementId;
                Arrays.copyOf(objArr, 1);
                // Closing reports the leave first and only then calls onCleared on the same
                // response.
                baseAdSource.notifyLeave();
                baseAdSource.onCleared();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                AdLoader loader = (AdMobRequest) obj;
                // AdMobHelper.mapLoadError converts the SDK LoadAdError before it reaches the
                // loader.
                loader.notifyFailed(AdMobHelper.mapLoadError(loadAdError));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.kind) {
            case 0:
                return;
            default:
                Object obj = this.target;
                AdMobBannerResponse baseAdSource = (AdMobBannerResponse) obj;
                Object[] objArr = new Object[1];
                objArr[0] = "onAdImpression";
                String str = baseAdSource.requestConfig.placementId;
                Arrays.copyOf(objArr, 1);
                // Only the first impression is reported.
                if (!baseAdSource.isPaused) {
                    // The flag is set before notifyShow, so every later impression skips the
                    // report.
                    baseAdSource.isPaused = true;
                    baseAdSource.notifyShow();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                AdLoader loader = (AdMobRequest) obj;
                // Each load success creates a new response that wraps the loader's own adView and
                // config, so a second onAdLoaded would produce a second response.
                loader.notifyLoaded(new AdMobBannerResponse(loader.adView, loader.config));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Opening makes no notify call on the response.
                Object obj = this.target;
                BaseAdSource baseAdSource = (AdMobBannerResponse) obj;
                Object[] objArr = new Object[1];
                objArr[0] = "onAdOpened";
                String str = baseAdSource.requestConfig.placementId;
                Arrays.copyOf(objArr, 1);
                break;
        }
    }
}
