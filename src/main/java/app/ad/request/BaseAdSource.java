/*
 * Base for a loaded ad source that wraps an ad object of type T and turns its callbacks into
 * dispatched events. Each notify or on method builds an AdResult through buildResult from the
 * request config and the current adId, adValue and responseInfo, then dispatches the matching
 * event. These three fields are read at every build, so each event carries whatever they hold at
 * that moment.
 */
package app.ad.request;

import ad.events.AdClickedEvent;
import ad.events.AdClosedEvent;
import ad.events.AdFailedEvent;
import ad.events.AdLoadedEvent;
import ad.events.AdShowSuccessEvent;
import ad.events.AdPaidEvent;
import aderror.AdErrorInfo;
import app.ads3.AdInfo;
import app.core2.BaseAdContext;
import cache.AdCache;
import com.at.android.adbase.base.PaidValue;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import adtracking.AdEventTracker;

public abstract class BaseAdSource<T> extends AdTask {
    public String adId;
    public ResponseInfo responseInfo;
    public AdValue adValue;
    public T adObject;
    public AdSourceConfig requestConfig;

    /**
     * Shows the ad in the target: 1 shown, 2 waits for onResume, -1 no ad, -2 no container.
     */
    public abstract int loadAd(BaseAdContext activity);

    public abstract String getResponseType();

    public BaseAdSource(T ad, AdSourceConfig adConfig) {
        adObject = ad;
        requestConfig = adConfig;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Stops tracking this source once it is cleared, as notifyFail also does.
        AdEventTracker.untrack(this);
        AdInfo findInfo = AdCache.getInstance().findInfo(this.requestConfig.adUnitId);
        if (findInfo != null) {
            String adUnitId = this.requestConfig.adUnitId;
            findInfo.toString();
        }
    }

    @Override
    public final String getAdUnitId() {
        return this.requestConfig.adUnitId;
    }

    public final AdResult buildResult(AdErrorInfo failure) {
        // Built fresh on each call; failure is null for every success-side event and set only for
        // failures.
        PaidValue value = new PaidValue(this.adId, this.adValue, this.responseInfo);
        AdSourceConfig adSourceConfig = this.requestConfig;
        return new AdResult(adSourceConfig.adUnitId, adSourceConfig.appId, adSourceConfig.placementId, adSourceConfig.adType, this, failure, value);
    }

    public final void onPaidEvent(AdValue adValue) {
        // Stored before the result is built, so the paid event's PaidValue carries this new value.
        this.adValue = adValue;
        AdPaidEvent adPaidEvent = new AdPaidEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adPaidEvent);
    }

    public final void notifyFail(AdErrorInfo failed) {
        // Unregistering and stopping come before the dispatch, so a failed source takes no further
        // events. The failure keeps the error's message and code with the config's ad type.
        AdEventTracker.untrack(this);
        stop();
        AdSourceConfig adSourceConfig = this.requestConfig;
        AdFailedEvent adFailedEvent = new AdFailedEvent(adSourceConfig, buildResult(new AdErrorInfo(adSourceConfig.adType, failed.getMessage(), failed.getCode())));
        dispatchEvent(adFailedEvent);
    }

    public final void onLoaded() {
        AdLoadedEvent adLoadedEvent = new AdLoadedEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adLoadedEvent);
    }

    public final void notifyShow() {
        AdShowSuccessEvent adOpenedEvent = new AdShowSuccessEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adOpenedEvent);
    }

    public final void notifyLeave() {
        dispatchEvent(new AdClosedEvent(this.requestConfig, buildResult(null)));
    }

    /**
     * The reward event carries the loaded ad's info.
     */
    public final AdResult adInfo(AdErrorInfo error) {
        return buildResult(error);
    }

    public final void notifyClick() {
        AdClickedEvent adClickedEvent = new AdClickedEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adClickedEvent);
    }
}
