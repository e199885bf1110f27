package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads (play-services-ads): no ad is served, so no response carries data. */
public class ResponseInfo {
    public String getResponseId() {
        return null;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
