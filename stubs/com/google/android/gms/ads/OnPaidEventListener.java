package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
