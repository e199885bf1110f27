package billing

import java.util.concurrent.atomic.AtomicReference
import app.image.PurchasesResult

internal class SetupFinishedCallback(runnable: Runnable?, val billingImpl: BillingClientImpl) {
    val pendingRunnable = AtomicReference(runnable)

    fun cancelPending() {
        with(billingImpl) {
            val pending = pendingRunnable.getAndSet(null)
            if (pending is ProductDetailsQuery) {
                pending.listener.onQueryPurchasesResponse(
                    BillingResponse.fromCode(-1),
                    emptyList()
                )
            }
            listener?.onResponse(
                PurchasesResult(
                    BillingResponse.fromCode(-1),
                    null
                )
            )
            purchaseHistoryListener?.onResponse(
                PurchasesResult(
                    BillingResponse.fromCode(-1),
                    null
                )
            )
        }
    }

    fun onSetupFinished(billingResult: m4.i_2) {
        val responseCode = billingResult.a_4
        with(billingImpl) {
            if (responseCode == 0) {
                pendingRunnable.getAndSet(null)?.run()
            } else {
                val pending = pendingRunnable.getAndSet(null)
                if (pending is ProductDetailsQuery) {
                    pending.listener.onQueryPurchasesResponse(
                        BillingResponse.fromCode(responseCode),
                        emptyList()
                    )
                }
            }
            if (responseCode != 0) {
                listener?.onResponse(PurchasesResult(BillingResponse.fromCode(responseCode), null))
            }
            if (responseCode != 0) {
                purchaseHistoryListener?.onResponse(
                    PurchasesResult(
                        BillingResponse.fromCode(responseCode),
                        null
                    )
                )
            }
        }
    }
}
