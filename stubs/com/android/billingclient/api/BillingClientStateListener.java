package com.android.billingclient.api;

/** Stand-in for Google Play Billing Library (com.android.billingclient:billing). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
