/*
 * The completion callback for Mobile Ads SDK initialization. It marks the AdStateHolder as
 * initialized and sets its status to SUCCESS if the MobileAds adapter reports READY, or to Fail
 * otherwise. It records that result for AdMob in the AdManager's adLoaders. Once each non-null
 * configured network has a final result, it posts a MapAdInfo summary on the default EventBus. At
 * the end it posts an AdInfoWithState carrying the holder's status.
 */
package app.ads;

import android.os.SystemClock;

import app.ad.request.EmptyAdInfo;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ads3.AdConfig;
import app.ads3.AdInfoWithState;
import app.ads3.AdNetwork;
import app.ads3.LoadState;
import app.ads3.MapAdInfo;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class InitializationListener implements OnInitializationCompleteListener {
    public final InitStateListener callback;
    public final AdStateHolder state;

    public InitializationListener(AdStateHolder adStateHolder, InitStateListener initStateListener, long j) {
        this.state = adStateHolder;
        this.callback = initStateListener;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdStateHolder adStateHolder = this.state;
        adStateHolder.initialized.set(true);
        Map adapterStatusMap = initializationStatus.getAdapterStatusMap();
        Objects.toString(adapterStatusMap.entrySet());
        AdapterStatus adapterStatus = (AdapterStatus) adapterStatusMap.get("com.google.android.gms.ads.MobileAds");
        // A missing MobileAds entry gives null here, which counts the same as any state other than
        // READY and leads to Fail.
        AdapterStatus.State initializationState = adapterStatus != null ? adapterStatus.getInitializationState() : null;
        AdapterStatus.State state = AdapterStatus.State.READY;
        LoadState loadState = LoadState.SUCCESS;
        LoadState loadState2 = LoadState.Fail;
        LoadState initResult = loadState2;
        if (initializationState == state) {
            initResult = loadState;
        }
        adStateHolder.status = initResult;
        final AdNetwork adMob = AdNetwork.AdMob;
        InitStateListener initStateListener = this.callback;
        // With no callback, the adLoaders update and the summary post are skipped, but the
        // AdInfoWithState event below is still posted.
        if (initStateListener != null) {
            AdManager adManager = initStateListener.manager;
            adManager.adLoaders.put(adMob, initResult);
            LinkedHashMap linkedHashMap = adManager.adLoaders;
            // Keeps only networks that have a final SUCCESS or Fail result. For example, with two
            // configured networks where AdMob is SUCCESS and the other is still NotReady, this map
            // has size 1 against a count of 2, so no summary is posted yet.
            final Map map = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                if (entry.getValue() == loadState || entry.getValue() == loadState2) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            AdConfig adConfig = adManager.adParams;
            // Posts the summary once every configured network has finished initializing.
            if (map.size() == CollectionsKt.filterNotNull(adConfig.entriesByKey.values()).size()) {
                // The full adLoaders map goes into the event, not the filtered copy.
                EventBus.getDefault().post(new MapAdInfo(new EmptyAdInfo(), linkedHashMap));
            }
        }
        Objects.toString(adStateHolder.status);
        SystemClock.elapsedRealtime();
        if (adStateHolder.status == loadState2) {
            adMob.toString();
            if (adapterStatus != null) {
                adapterStatus.getDescription();
            }
        }
        // Posted whether or not the callback exists, and it carries the status written above.
        EventBus.getDefault().post(new AdInfoWithState(adStateHolder.status, new EmptyAdInfo()));
    }
}
