package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
