/*
 * Process-wide holder for interstitial dispatch. Its single instance's payload set holds the
 * interstitial listeners, and it creates the one load callback and the kind-0 content callback
 * that send SDK events to that set.
 */
package ads4;

import app.pipeline.AbstractFlowSource;

public final class InterstitialAdRegistry extends AbstractFlowSource {

    public final static InterstitialAdRegistry INSTANCE;
    public final static InterstitialLoadCallback loadCallback;
    public final static InterstitialContentCallback contentCallback;

    static {
        InterstitialAdRegistry registry = new InterstitialAdRegistry();
        INSTANCE = registry;
        loadCallback = new InterstitialLoadCallback();
        contentCallback = new InterstitialContentCallback(0);
    }

    public InterstitialAdRegistry() {
        super(3);
    }
}
