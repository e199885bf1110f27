package app.core2;

import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import teldevex.AppsFlyerManager;

/**
 * Stand-in for the TeldeVex buy-channel SDK's AppsFlyer start listener (the SDK is not available):
 * plain, it only logs the start result for its manager.
 */
public final class AppsFlyerStartListener implements AppsFlyerRequestListener {
    private final AppsFlyerManager manager;

    public AppsFlyerStartListener(AppsFlyerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        Log.d("AppsFlyer", "start success (stand-in)");
    }

    @Override
    public void onError(int code, String description) {
        Log.d("AppsFlyer", "start failed " + code + ": " + description);
    }
}
