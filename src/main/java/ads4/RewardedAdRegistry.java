/*
 * Process-wide holder for rewarded dispatch. Its single instance's payload set holds
 * RewardedCallbacks listeners, next to the load handler that broadcasts to them and a kind-1
 * content callback.
 */
package ads4;

import app.pipeline.AbstractFlowSource;

public final class RewardedAdRegistry extends AbstractFlowSource {

    public final static RewardedAdRegistry INSTANCE;
    public final static RewardedLoadCallbackHandler loadCallback;
    public final static InterstitialContentCallback contentCallback;

    static {
        RewardedAdRegistry registry = new RewardedAdRegistry();
        INSTANCE = registry;
        loadCallback = new RewardedLoadCallbackHandler();
        contentCallback = new InterstitialContentCallback(1);
    }

    public RewardedAdRegistry() {
        super(3);
    }
}
