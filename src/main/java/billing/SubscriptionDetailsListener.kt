package billing

/**
 * Keeps the product details of the subscriptions the user holds.
 */
internal class SubscriptionDetailsListener(
    private val impl: BillingClientImpl,
    private val purchases: List<PurchaseInfo>?
) : BillingListener {
    var details: List<ProductInfo> = emptyList()

    override fun onProductDetails(responseCode: BillingResponseCode, list: List<ProductInfo>) {
        details = list.filter { info -> purchases?.any { it.sku == info.productId } == true }
    }
}
