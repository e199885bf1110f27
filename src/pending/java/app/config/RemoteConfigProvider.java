/*
 * Creates one ConfigInstance from the stored options on first request, caches it under the key
 * "frc", and returns that same instance on later calls. The context argument is not kept.
 */
package app.config;

import android.content.Context;

import abt.ConfigInstance;
import app.events.ConfigOptions;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigProvider {
    public final ConfigOptions options;
    private final Map<String, ConfigInstance> abtOriginInstances = new HashMap<>();

    public RemoteConfigProvider(Context context, ConfigOptions options) {
        this.options = options;
    }

    /**
     * synchronized, so two first callers can't both find the key missing and each build an
     * instance.
     */
    public final synchronized ConfigInstance getRemoteConfig() {
        if (!abtOriginInstances.containsKey("frc")) {
            abtOriginInstances.put("frc", new ConfigInstance(options));
        }
        return abtOriginInstances.get("frc");
    }
}
