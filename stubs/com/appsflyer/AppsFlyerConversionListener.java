package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer conversion callbacks (the stand-in SDK never calls them).
 */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
