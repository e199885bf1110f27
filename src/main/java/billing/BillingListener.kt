package billing

/**
 * Receives the product details a query returned.
 */
interface BillingListener {
    fun onProductDetails(responseCode: BillingResponseCode, list: List<ProductInfo>)
}
