package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.Collections;
import java.util.HashMap;

/**
 * Stand-in for the AppsFlyer SDK: nothing is sent anywhere. init and start only remember their
 * arguments, start reports success to its listener, each event's last values are kept by name
 * (loggedEvents) in place of sending them, and no conversion data ever arrives.
 */
public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private boolean debugLog;

    /** The last values logged under each event name; nothing is sent. */
    public final Map<String, Map<String, Object>> loggedEvents = Collections.synchronizedMap(new HashMap<>());

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        this.devKey = devKey;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
    }

    public void enableTCFDataCollection(boolean enable) {
    }

    public void setDebugLog(boolean debug) {
        this.debugLog = debug;
    }

    public void setAndroidIdData(String androidId) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.put(eventName, eventValues);
    }
}
