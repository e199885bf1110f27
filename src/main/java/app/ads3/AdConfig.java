/*
 * Mutable settings bag that AdPlatform.init receives. The per-network switches keep insertion
 * order, and resolver and callbacks start with default implementations, so they are non-null until
 * reassigned.
 */
package app.ads3;

import java.util.LinkedHashMap;

public final class AdConfig {

    public long timestamp;

    public final LinkedHashMap entriesByKey = new LinkedHashMap<>();

    public final LinkedHashMap entriesByName = new LinkedHashMap<>();

    /**
     * Which ad networks are switched on.
     */
    public final LinkedHashMap<AdNetwork, AdSettings> settings = new LinkedHashMap<>();

    public String tag = "";

    public ConfigResolver resolver = new DefaultConfigResolver();

    public AdLifecycleListener callbacks = new DefaultAdLifecycleListener();
}
