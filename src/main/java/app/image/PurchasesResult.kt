package app.image

import billing.BillingResponseCode
import billing.PurchaseInfo

/**
 * Holds a billing response code together with its purchase list.
 */
data class PurchasesResult(
	val responseCode: BillingResponseCode,
	val purchases: List<PurchaseInfo>?,
)
