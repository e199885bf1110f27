package billing

import app.image.PurchasesResult

/**
 * onPurchases gets the result of a purchase flow, onResponse the result of a purchases query.
 */
interface PurchasesListener : PurchasesResponseListener {
    fun onPurchases(result: PurchasesResult)
}
