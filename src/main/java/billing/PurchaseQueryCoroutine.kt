/*
 * Queries owned purchases on the IO dispatcher, then, when a public key is set, filters them
 * through verifyPurchase. The result goes to both listener and purchaseHistoryListener, and it may
 * start a subscription product-details query through executeServiceRequest.
 */
package billing

import com.android.billingclient.api.Purchase
import app.image.PurchasesResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingClientImpl.queryPurchases(minDate: Long) {
    var result: com.android.billingclient.api.PurchasesResult? = null
    // Runs the purchases query on the IO dispatcher.
    withContext(Dispatchers.IO) {
        result = fetchPurchases(minDate)
    }
    // A null result from fetchPurchases ends the call without notifying either listener.
    val queryResult = result ?: return
    val responseCode = queryResult.billingResult.responseCode
    if (responseCode == 0) {
        var purchasesList: List<Purchase> = queryResult.purchasesList
        // verifyPurchase runs after withContext returns, on the caller's dispatcher, and
        // purchasesList is then the shared purchases list.
        if (publicKey != "") {
            with(purchases) {
                clear()
                queryResult.purchasesList.forEach {
                    verifyPurchase(it)
                }
                purchasesList = this
            }
        }
        val purchases = PurchaseInfo.fromPurchases(purchasesList)
        val purchasesResult = PurchasesResult(BillingResponseCode.fromCode(responseCode), purchases)
        // Both listeners receive the same result object.
        listener?.onResponse(purchasesResult)
        purchaseHistoryListener?.onResponse(purchasesResult)
        val subSkus = mutableListOf<String>().apply {
            purchasesResult.purchases?.forEach {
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
        // On a non-zero code both listeners get that code with null purchases.
        listener?.onResponse(PurchasesResult(BillingResponseCode.fromCode(responseCode), null))
        purchaseHistoryListener?.onResponse(PurchasesResult(BillingResponseCode.fromCode(responseCode), null))
    }
}
