package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing Library (com.android.billingclient:billing). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
