package app.image

/**
 * Holds a billing result together with its purchase list.
 */
data class PurchasesResult(
	val billingResult: BillingResult,
	val purchasesList: List<*>,
)
