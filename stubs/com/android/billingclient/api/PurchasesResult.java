package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing Library (com.android.billingclient:billing) (billing-ktx): a billing result with the purchases a query returned. */
public final class PurchasesResult {
    private final BillingResult billingResult;
    private final List<Purchase> purchasesList;

    public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
        this.billingResult = billingResult;
        this.purchasesList = purchasesList;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List<Purchase> getPurchasesList() {
        return purchasesList;
    }
}
