/*
 * Listens for connection state on behalf of one startConnection call and holds at most one
 * deferred runnable. The runnable is taken out with getAndSet(null), so it is run or failed at
 * most once even if setup and disconnect both fire. On success it runs. On failure or disconnect,
 * a pending ProductDetailsQuery gets an empty details list, and both purchase listeners get the
 * failing code with null purchases.
 */
package billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicReference
import app.image.PurchasesResult

internal class SetupFinishedCallback(runnable: Runnable?, val billingImpl: BillingClientImpl) : BillingClientStateListener {
    val pendingRunnable = AtomicReference(runnable)

    override fun onBillingServiceDisconnected() {
        with(billingImpl) {
            // A disconnect reports code -1 to every waiting party.
            val pending = pendingRunnable.getAndSet(null)
            if (pending is ProductDetailsQuery) {
                pending.listener.onProductDetails(
                    BillingResponseCode.fromCode(-1),
                    emptyList()
                )
            }
            listener?.onResponse(
                PurchasesResult(
                    BillingResponseCode.fromCode(-1),
                    null
                )
            )
            purchaseHistoryListener?.onResponse(
                PurchasesResult(
                    BillingResponseCode.fromCode(-1),
                    null
                )
            )
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        with(billingImpl) {
            if (responseCode == 0) {
                // The runnable runs on whatever thread delivers this callback.
                pendingRunnable.getAndSet(null)?.run()
            } else {
                val pending = pendingRunnable.getAndSet(null)
                if (pending is ProductDetailsQuery) {
                    pending.listener.onProductDetails(
                        BillingResponseCode.fromCode(responseCode),
                        emptyList()
                    )
                }
            }
            // On success nothing is reported here; the deferred runnable does its own reporting.
            if (responseCode != 0) {
                listener?.onResponse(PurchasesResult(BillingResponseCode.fromCode(responseCode), null))
            }
            if (responseCode != 0) {
                purchaseHistoryListener?.onResponse(
                    PurchasesResult(
                        BillingResponseCode.fromCode(responseCode),
                        null
                    )
                )
            }
        }
    }
}
