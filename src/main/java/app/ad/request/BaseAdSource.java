package app.ad.request;

import ad.events.AdClickedEvent;
import ad.events.AdEventRegistry;
import ad.events.AdFailedEvent;
import ad.events.AdLoadedEvent;
import ad.events.AdOpenedEvent;
import ad.events.AdPaidEvent;
import adcache.AdInfoRegistry;
import adcore.AdInfo;
import aderrors.AdFailure;
import app.core2.AdObject;
import com.at.android.adbase.base.PaidValue;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import eventhub.EventHub;
import lazyinit.Lazy;

/**
 * Base for a network ad holder. It keeps the ad object and config, plus the id, response and
 * revenue data attached to every event it dispatches.
 */
public abstract class BaseAdSource extends TemplateFlowHelper implements AdSourceHandle {
    public String adId;
    public ResponseInfo responseInfo;
    public AdValue adValue;
    public Object adObject;
    public AdSourceConfig requestConfig;

    public abstract int loadAd(AdObject activity);

    public BaseAdSource(Object ad, AdSourceConfig adConfig) {
        adObject = ad;
        requestConfig = adConfig;
    }

    @Override
    public void onCleared() {
        // Unregisters from EventHub so a cleared source receives no further hub events.
        super.onCleared();
        EventHub.unregister(this);
        Lazy holder = AdEventRegistry.holder;
        AdInfo findInfo = AdInfoRegistry.getInstance().findInfo(this.requestConfig.adUnitId);
        if (findInfo != null) {
            String adUnitId = this.requestConfig.adUnitId;
            findInfo.toString();
        }
    }

    @Override
    public final String getAdUnitId() {
        return this.requestConfig.adUnitId;
    }

    /**
     * Uses the current adId, adValue and responseInfo. Events built before anything assigns
     * adValue carry a null value.
     */
    public final ActionListEvent buildResult(AdFailure failure) {
        PaidValue value = new PaidValue(this.adId, this.adValue, this.responseInfo);
        AdSourceConfig adSourceConfig = this.requestConfig;
        return new ActionListEvent(adSourceConfig.adUnitId, adSourceConfig.appId, adSourceConfig.placementId, adSourceConfig.adType, this, failure, value);
    }

    public final void onPaidEvent(AdValue adValue) {
        // adValue is stored before buildResult so the paid event includes it.
        this.adValue = adValue;
        AdPaidEvent adPaidEvent = new AdPaidEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adPaidEvent);
    }

    public final void onFailed(AdSourceError failed) {
        // Unregistering and stopping come before the dispatch, so a failed source takes no further
        // events. The failure uses the error's appId and unit id with the config's ad type.
        EventHub.unregister(this);
        stop();
        AdSourceConfig adSourceConfig = this.requestConfig;
        AdFailedEvent adFailedEvent = new AdFailedEvent(adSourceConfig, buildResult(new AdFailure(failed.appId, failed.adUnitId, adSourceConfig.adType, 1)));
        dispatchEvent(adFailedEvent);
    }

    public final void onLoaded() {
        AdLoadedEvent adLoadedEvent = new AdLoadedEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adLoadedEvent);
    }

    public final void onOpened() {
        AdOpenedEvent adOpenedEvent = new AdOpenedEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adOpenedEvent);
    }

    public final void onClicked() {
        AdClickedEvent adClickedEvent = new AdClickedEvent(this.requestConfig, buildResult(null));
        dispatchEvent(adClickedEvent);
    }
}
