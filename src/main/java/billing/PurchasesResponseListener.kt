/*
 * A callback with one method, onResponse, that takes a PurchasesResult.
 */
package billing

import app.image.PurchasesResult

interface PurchasesResponseListener {
    fun onResponse(result: PurchasesResult)
}
