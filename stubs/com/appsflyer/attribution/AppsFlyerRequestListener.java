package com.appsflyer.attribution;

/**
 * Stand-in for the AppsFlyer start listener.
 */
public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String description);
}
