/*
 * Walks an ordered list of ad source configs, loading one at a time and falling back to the next
 * on some failures. loadNext takes the config at index, builds a request for its ad type, advances
 * index, registers itself as that request's listener and starts it. A disabled or uninitialized
 * network gets an AdErrorRequest in place of a real request. Events come back through onAdEvent:
 * some go straight to the outer listener, and others go to handleFailure, which calls loadNext
 * again while sources remain. index and currentSource are the state these steps share.
 */
package app.ad.request;

import ad.events.AdDisplayData;
import ad.events.AdEventHandler;
import ad.events.AdLoadFailedEvent;
import ad.events.AdNoMatchEvent;
import ad.events.AdNotEnabledEvent;
import ad.events.AdNotInitializedEvent;
import ad.events.AdRequestListener;
import ad.events.AdLoadedEvent;
import app.ads3.AdNetwork;
import app.ads3.AdType;
import aderror.AdCancelledError;
import aderror.AdExpiredError;
import aderror.AdNotReadyError;
import aderror.AdPreloadError;
import aderror.AdTimeoutError;
import ads4.AdMobInterstitialRequest;
import ads4.AdMobRequest;
import ads4.AdMobRewardedVideoRequest;
import app.ads.AdManager;
import app.task.ImageRepository;
import kotlin.collections.CollectionsKt;
import com.at.android.ad.statistic.AdSdkStatistic;
import com.at.android.adbase.base.PaidValue;
import app.ads3.AdLifecycleListener;
import app.statistic.StatisticEvent;

import java.util.ArrayList;
import java.util.Arrays;

public class AdRequestChain extends ImageRepository implements AdRequestListener {

    /**
     * Fallback order, tried from front to back; index points at the entry loadNext will try next.
     */
    public final ArrayList<AdSourceConfig> sources;
    public AdLoader currentRequest;
    public final AdRequestListener listener;
    public AdSourceConfig currentSource;

    public final String adUnitId;
    /**
     * Once a load has started this is one past the source in flight, so index - 1 names
     * currentSource.
     */
    public int index;

    public AdRequestChain(String adUnitId, AdEventHandler listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.sources = new ArrayList<>();
    }

    public void loadNext() {
        ArrayList<AdSourceConfig> listSafe;
        ArrayList<AdSourceConfig> sourcesList = this.sources;
        // An empty list and an index past the end both resolve to null, and the method then
        // returns without touching currentSource, currentRequest or index, so the chain just
        // stops.
        if (sourcesList.isEmpty()) {
            listSafe = null;
        } else {
            listSafe = sourcesList;
        }
        AdSourceConfig resolved = listSafe != null
            ? (AdSourceConfig) CollectionsKt.getOrNull(listSafe, this.index)
            : null;

        if (resolved == null) {
            return;
        }

        // Set before the request starts, so failure reports made from onAdEvent can attach this
        // source's config.
        this.currentSource = resolved;

        AdType sourceAdType = resolved.adType;
        AdNetwork sourceNetwork = sourceAdType.network;

        // Pick the request implementation by the ad type's ordinal; a disabled or
        // uninitialized network gets an error request instead.
        AdLoader resolvedRequest = null;
        // Ordinals 0, 1, 3 and 4 get a real request type. Ordinal 2 gets a no-match error even
        // when its network is ready, and any other ordinal gets one without the network being
        // checked.
        switch (sourceAdType.ordinal()) {
            case 0: {
                // Enabled is checked before initialized. A disabled network gets variant 0
                // whatever its initialization state, and an enabled but uninitialized one gets
                // variant 1.
                AdManager instanceHolder = AdManager.Companion.getLazyInstance();
                if (instanceHolder.isEnabled(sourceNetwork)) {
                    if (instanceHolder.isInitialized(sourceNetwork)) {
                        resolvedRequest = new AdMobInterstitialRequest(resolved);
                    } else {
                        Arrays.copyOf(new String[]{sourceNetwork.name() + " not initialized"}, 1);
                        resolvedRequest = new AdErrorRequest(resolved, 1);
                    }
                } else {
                    Arrays.copyOf(new String[]{sourceNetwork.name() + " not enable"}, 1);
                    resolvedRequest = new AdErrorRequest(resolved, 0);
                }
                break;
            }
            case 1: {
                AdManager instanceHolder = AdManager.Companion.getLazyInstance();
                if (instanceHolder.isEnabled(sourceNetwork)) {
                    if (instanceHolder.isInitialized(sourceNetwork)) {
                        // Ordinals 1 and 4 share AdMobRequest; the second argument, 1 here and 0
                        // for ordinal 4, tells them apart.
                        resolvedRequest = new AdMobRequest(resolved, 1);
                    } else {
                        Arrays.copyOf(new String[]{sourceNetwork.name() + " not initialized"}, 1);
                        resolvedRequest = new AdErrorRequest(resolved, 1);
                    }
                } else {
                    Arrays.copyOf(new String[]{sourceNetwork.name() + " not enable"}, 1);
                    resolvedRequest = new AdErrorRequest(resolved, 0);
                }
                break;
            }
            case 2: {
                AdManager instanceHolder = AdManager.Companion.getLazyInstance();
                if (instanceHolder.isEnabled(sourceNetwork)) {
                    if (instanceHolder.isInitialized(sourceNetwork)) {
                        resolvedRequest = new AdErrorRequest(resolved, 2);
                    } else {
                        Arrays.copyOf(new String[]{sourceNetwork.name() + " not initialized"}, 1);
                        resolvedRequest = new AdErrorRequest(resolved, 1);
                    }
                } else {
                    Arrays.copyOf(new String[]{sourceNetwork.name() + " not enable"}, 1);
                    resolvedRequest = new AdErrorRequest(resolved, 0);
                }
                break;
            }
            case 3: {
                AdManager instanceHolder = AdManager.Companion.getLazyInstance();
                if (instanceHolder.isEnabled(sourceNetwork)) {
                    if (instanceHolder.isInitialized(sourceNetwork)) {
                        resolvedRequest = new AdMobRewardedVideoRequest(resolved);
                    } else {
                        Arrays.copyOf(new String[]{sourceNetwork.name() + " not initialized"}, 1);
                        resolvedRequest = new AdErrorRequest(resolved, 1);
                    }
                } else {
                    Arrays.copyOf(new String[]{sourceNetwork.name() + " not enable"}, 1);
                    resolvedRequest = new AdErrorRequest(resolved, 0);
                }
                break;
            }
            case 4: {
                AdManager instanceHolder = AdManager.Companion.getLazyInstance();
                if (instanceHolder.isEnabled(sourceNetwork)) {
                    if (instanceHolder.isInitialized(sourceNetwork)) {
                        resolvedRequest = new AdMobRequest(resolved, 0);
                    } else {
                        Arrays.copyOf(new String[]{sourceNetwork.name() + " not initialized"}, 1);
                        resolvedRequest = new AdErrorRequest(resolved, 1);
                    }
                } else {
                    Arrays.copyOf(new String[]{sourceNetwork.name() + " not enable"}, 1);
                    resolvedRequest = new AdErrorRequest(resolved, 0);
                }
                break;
            }
            default:
                resolvedRequest = new AdErrorRequest(resolved, 2);
                break;
        }

        this.currentRequest = resolvedRequest;
        // Advanced before the request starts, so any failure handled from here on moves to the
        // following source instead of retrying this one.
        this.index++;
        Arrays.copyOf(new String[]{"start request", resolved.toString()}, 2);

        // The listener must be set before startCountDown so that events the request dispatches
        // once started reach onAdEvent.
        resolvedRequest.listener = this;
        resolvedRequest.startCountDown();

        // AdErrorRequest implements AdRequestMarker, so error requests send no start statistic;
        // only real requests report the gg_r start event.
        if (!(resolvedRequest instanceof AdRequestMarker)) {
            String placementId = resolved.placementId;
            String adUnitIdFinal = resolved.adUnitId;
            String appId = resolved.appId;
            AdType finalAdType = resolved.adType;
            ((AdEventHandler) this.listener).request.callbacks.onStart(
                new StatisticEvent(appId, placementId, adUnitIdFinal, "-1", finalAdType, "gg_r", null, 0L, null)
            );
        }
    }

    @Override
    public final void onAdEvent(AdDisplayData event) {
        // Not-initialized, not-enabled and loaded events go to the outer listener unchanged, and a
        // no-match goes through handleFailure. Any other event is acted on only when it is an
        // AdLoadFailedEvent with a non-null error.
        if (event instanceof AdNotInitializedEvent) {
            ((AdEventHandler) this.listener).onAdEvent(event);
        } else if (event instanceof AdNoMatchEvent) {
            handleFailure(event);
        } else if (event instanceof AdNotEnabledEvent) {
            ((AdEventHandler) this.listener).onAdEvent(event);
        } else if (!(event instanceof AdLoadedEvent)) {
            if (event instanceof AdLoadFailedEvent) {
                // A load failure without an error is dropped: nothing is reported, forwarded or
                // retried.
                Throwable error = event.info.getError();
                if (error != null) {
                    // A cancellation is reported under the gg_a tag, but it is neither forwarded
                    // nor followed by the next source.
                    if (error instanceof AdCancelledError) {
                        AdLifecycleListener reporter = ((AdEventHandler) this.listener).request.callbacks;
                        AdSourceConfig finalConfig = this.currentSource != null ? this.currentSource : null;
                        String message = error.getMessage();
                        PaidValue paidValue = ((AdLoadFailedEvent) event).info.getPaidValue();
                        AdSdkStatistic.reportAdEvent(reporter, finalConfig, message, "gg_a", event.eventTime, paidValue);
                    } else if ((error instanceof AdNotReadyError) || (error instanceof AdExpiredError)) {
                        String exMsg = error.getMessage();
                        Arrays.copyOf(new String[]{"onAdLoadedError", exMsg != null ? exMsg : ""}, 2);
                        ((AdEventHandler) this.listener).onAdEvent(event);
                    } else if ((error instanceof AdTimeoutError) || (error instanceof AdPreloadError)) {
                        AdLifecycleListener reporter2 = ((AdEventHandler) this.listener).request.callbacks;
                        AdSourceConfig finalConfig2 = this.currentSource != null ? this.currentSource : null;
                        String message2 = error.getMessage();
                        PaidValue paidValue2 = ((AdLoadFailedEvent) event).info.getPaidValue();
                        AdSdkStatistic.reportAdEvent(reporter2, finalConfig2, message2, "gg_e", event.eventTime, paidValue2);
                        handleFailure(event);
                    } else {
                        handleFailure(event);
                    }
                }
            }
        } else {
            ((AdEventHandler) this.listener).onAdEvent(event);
        }
    }

    /**
     * Falls back only when a source has already started (index > 0), another one remains (index <
     * size) and the event is not fatal; otherwise the outer listener gets the failure. With three
     * sources, a failure of the first leaves index at 1, so the second is tried. A failure of the
     * third leaves index at 3, equal to the size, so it is forwarded.
     */
    public final void handleFailure(AdDisplayData event) {
        int localIndex = this.index;
        if (localIndex > 0 && localIndex < this.sources.size() && !event.isFatal) {
            String message = "onAdLoadFail, index=" + (this.index - 1);
            Arrays.copyOf(new String[]{message}, 1);
            loadNext();
            return;
        }
        ((AdEventHandler) this.listener).onAdEvent(event);
    }

}
