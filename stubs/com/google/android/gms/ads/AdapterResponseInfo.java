package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (play-services-ads). */
public class AdapterResponseInfo {
    /**
     * Every getter here returns an empty string rather than data about an adapter.
     */
    public String getAdSourceName() {
        return "";
    }

    public String getAdSourceId() {
        return "";
    }

    public String getAdSourceInstanceName() {
        return "";
    }

    public String getAdSourceInstanceId() {
        return "";
    }
}
