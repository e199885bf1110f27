package com.android.billingclient.api;


/** Stand-in for Google Play Billing Library (com.android.billingclient:billing). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
