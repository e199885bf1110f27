package billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the context and the purchases listener, and reads the subscriptions the store reports.
 */
abstract class BillingBase(val context: Context, var listener: PurchasesListener?) {

    abstract val billingClient: BillingClient

    /**
     * Subscriptions bought at or after minDate (epoch millis); 0 gives all of them.
     */
    suspend fun fetchPurchases(minDate: Long): PurchasesResult = suspendCoroutine { continuation ->
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            continuation.resume(PurchasesResult(billingResult, purchases.filter { it.purchaseTime >= minDate }))
        }
    }
}
