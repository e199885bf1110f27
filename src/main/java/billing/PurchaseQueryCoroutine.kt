package billing

import com.android.billingclient.api.Purchase
import app.image.PurchasesResult

internal suspend fun BillingClientImpl.queryPurchases(minDate: Long) {
    var result: m4.p_2? = null
    // Runs the purchases query on the IO dispatcher.
    a7.b_2.c1(vi.m0.b) {
        result = fetchPurchases(minDate)
    }
    val queryResult = result ?: return
    val responseCode = queryResult.a.a_4
    if (responseCode == 0) {
        var purchasesList: List<Purchase> = queryResult.b
        if (publicKey != "") {
            with(purchases) {
                clear()
                queryResult.b.forEach {
                    verifyPurchase(it)
                }
                purchasesList = this
            }
        }
        val purchases = PurchaseInfo.fromPurchases(purchasesList)
        val purchasesResult = PurchasesResult(BillingResponse.fromCode(responseCode), purchases)
        listener?.onResponse(purchasesResult)
        purchaseHistoryListener?.onResponse(purchasesResult)
        val subSkus = mutableListOf<String>().apply {
            purchasesResult.purchases.forEach {
                add(it.sku)
            }
        }
        if (subSkus.isEmpty()) {
            val productQueryListener = SubscriptionDetailsListener(this, purchasesResult.purchases)
            executeServiceRequest(
                ProductDetailsQuery(
                    productQueryListener,
                    subSkus,
                    "subs",
                    this
                )
            )
        }
        purchasesResult.purchases?.let { list ->
            list.size
            list.forEach { it.toString() }
        }
    } else {
        listener?.onResponse(PurchasesResult(BillingResponse.fromCode(responseCode), null))
        purchaseHistoryListener?.onResponse(PurchasesResult(BillingResponse.fromCode(responseCode), null))
    }
}
