/*
 * Reacts to a boolean state change for an AdManager. On the first change to true, it stores each
 * configured network's initialization status in the manager's adLoaders. It then asks the manager
 * to initialize each adapter whose status is not SUCCESS. The flag is saved into
 * manager.initialized afterwards.
 */
package app.ads;

import app.ads3.AdConfig;
import app.ads3.AdNetwork;
import admodel.AdRequest2;
import app.ads3.LoadState;
import adstate.StateListener;

import java.util.Map;
import java.util.Set;

public final class InitStateListener implements StateListener {
    public final AdManager manager;

    public InitStateListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public final void onStateChanged(boolean z) {
        // The retry pass runs only when the flag goes from false to true. Repeated true calls just
        // store the flag again.
        if (!this.manager.initialized && z) {
            AdManager adManager = this.manager;
            AdConfig adConfig = adManager.adParams;
            if (adConfig == null) {
                adConfig = null;
            }
            for (Map.Entry entry : (Set<Map.Entry>) adConfig.entriesByKey.entrySet()) {
                AdRequest2 adRequest2 = (AdRequest2) entry.getValue();
                adManager.adLoaders.put((AdNetwork) entry.getKey(), ((AdStateHolder) adRequest2).getInitializationStatus());
                if (((AdStateHolder) adRequest2).getInitializationStatus() != LoadState.SUCCESS) {
                    ((AdNetwork) entry.getKey()).name();
                    AdManager adManager2 = this.manager;
                    AdConfig adConfig2 = adManager2.adParams;
                    adManager2.initAdapter(adRequest2, adConfig2 != null ? adConfig2 : null);
                }
            }
        }
        // Stored on every call, so a later false call sets up the retry pass for the next true.
        this.manager.initialized = z;
    }
}
