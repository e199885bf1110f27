package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (play-services-ads): a request holds only its HTTP timeout; no device is a test device. */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int httpTimeoutMillis;

    AdRequest(Builder builder) {
        this.httpTimeoutMillis = builder.httpTimeoutMillis;
    }

    public int getHttpTimeoutMillis() {
        return httpTimeoutMillis;
    }

    /**
     * This always returns false here, whatever the context, unlike the SDK, which returns true on
     * a device registered for test ads.
     */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        private int httpTimeoutMillis = 60_000;

        public Builder setHttpTimeoutMillis(int millis) {
            this.httpTimeoutMillis = millis;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
