/*
 * Holds an ad network's settings and its load status, which starts as NotReady.
 * InitializationListener sets the initialized flag and writes the status when the Mobile Ads SDK
 * finishes starting. Until then getInitializationStatus returns the stored status without asking
 * the SDK. After that it asks the SDK and can raise the status to SUCCESS.
 */
package app.ads;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import admodel.AdRequest2;
import app.ads3.AdSettings;
import app.ads3.LoadState;

public abstract class AdStateHolder implements AdRequest2 {
    public final AdSettings config;
    public LoadState status;
    /**
     * Stays false until SDK initialization completes, and while false getInitializationStatus does
     * not query MobileAds.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public AdStateHolder(AdSettings adSettings) {
        this.config = adSettings;
        this.status = LoadState.NotReady;
    }

    /**
     * The status only moves up. If it is already SUCCESS, it is returned without a query. If the
     * MobileAds adapter entry is missing or not READY, the stored value comes back unchanged, so
     * Fail stays Fail.
     */
    public final LoadState getInitializationStatus() {
        LoadState loadState = LoadState.SUCCESS;
        if (this.initialized.get() && this.status != loadState) {
            InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
            if (initializationStatus != null) {
                Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                if (adapterStatusMap != null) {
                    AdapterStatus adapterStatus = adapterStatusMap.get("com.google.android.gms.ads.MobileAds");
                    if (adapterStatus != null && adapterStatus.getInitializationState() == AdapterStatus.State.READY) {
                        this.status = loadState;
                    }
                }
            }
        }
        return this.status;
    }
}
