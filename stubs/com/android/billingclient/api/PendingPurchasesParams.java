/*
 * Holds no settings; enableOneTimeProducts changes nothing here.
 */
package com.android.billingclient.api;

/** Stand-in for Google Play Billing Library (com.android.billingclient:billing). */
public final class PendingPurchasesParams {
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
