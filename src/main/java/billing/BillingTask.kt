package billing

import kotlinx.coroutines.launch

/**
 * Kind 1 queries the stored purchases once the connection is up.
 */
internal class BillingTask(private val impl: BillingClientImpl, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> impl.scope.launch { impl.queryPurchases(impl.queryTime) }
        }
    }
}
