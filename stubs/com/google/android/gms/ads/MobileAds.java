package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads (play-services-ads): initialize completes on the main thread with the
 * "com.google.android.gms.ads.MobileAds" adapter READY. No ad is ever served (see AdView and the
 * full-screen formats, whose loads report no fill).
 */
public class MobileAds {
    private static final String SDK_ADAPTER = "com.google.android.gms.ads.MobileAds";
    private static volatile InitializationStatus status;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final InitializationStatus done = new InitializationStatus() {
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.singletonMap(SDK_ADAPTER, new AdapterStatus() {
                    @Override
                    public State getInitializationState() {
                        return State.READY;
                    }

                    @Override
                    public String getDescription() {
                        return "Stand-in ready";
                    }

                    @Override
                    public int getLatency() {
                        return 0;
                    }
                });
            }
        };
        status = done;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(done));
        }
    }

    /** Null until initialize has been called, as in the SDK. */
    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
