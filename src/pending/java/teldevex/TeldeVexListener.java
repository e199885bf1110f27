/*
 * Listens for shared-preference changes and, only when the buy_channel key changes, passes the
 * current teldeVex value of the proxy's bean to each registered dispatcher; other keys are
 * ignored.
 */
package teldevex;

import android.content.SharedPreferences;

import app.media2.ConfigBuilder;
import app.billing.SynchronizedDispatcher;
import logging.ReferrerLog;

import java.util.ArrayList;
import java.util.List;

public final class TeldeVexListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final LazyResolveContext proxy;

    public TeldeVexListener(LazyResolveContext proxy) {
        this.proxy = proxy;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        LazyResolveContext proxy = this.proxy;
        if ("buy_channel".equals(key)) {
            ArrayList<SynchronizedDispatcher> listeners = new ArrayList<>();
            // The list is copied under the lock and notified outside it, so dispatchers run
            // without holding the lock while others may change the list.
            synchronized (proxy.lock) {
                listeners.addAll((List) proxy.listeners);
            }
            // Without a bean no dispatcher is notified; only a log line is written.
            ConfigBuilder bean = proxy.getTeldeVexBean();
            if (bean != null) {
                String channel = (String) bean.teldeVex;
                for (SynchronizedDispatcher listener : listeners) {
                    // Null entries in the copied list are skipped rather than stopping the loop.
                    if (listener != null) {
                        listener.notifyObservers(channel);
                    }
                }
                return;
            }
            ReferrerLog.log("teldeVexBean为null 不进行用户身份更新");
        }
    }
}
