package billing

import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Asks the store for the details of the given products and hands them to the listener.
 */
internal class ProductDetailsQuery(
    val listener: BillingListener,
    private val skus: List<String>,
    private val productType: String,
    private val impl: BillingClientImpl
) : Runnable {
    override fun run() {
        val products = skus.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        impl.billingClient.queryProductDetailsAsync(params) { billingResult, details ->
            listener.onProductDetails(BillingResponseCode.fromCode(billingResult.responseCode), details.map { ProductInfo(it) })
        }
    }
}
