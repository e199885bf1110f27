package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
