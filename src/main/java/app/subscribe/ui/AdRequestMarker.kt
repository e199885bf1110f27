package app.subscribe.ui

import billing.BillingListener
import subscribe.SubscribeManager
import subscribe.bean.SubscribeBean2

/**
 * Host used when a subscribe page sits outside SubActivity: it reports the stored subscription
 * state, uses the default bean and does nothing on purchase, tip or close.
 */
class AdRequestMarker : CameraManager {
    override fun getSubscribeBean(): SubscribeBean2 = DefaultSubscribeBean()

    override fun isSubscribed(): Boolean = SubscribeManager.getInstance().isSubscribed

    override fun isPurchasing(): Boolean = false

    override fun purchase(sku: String, upgrade: Boolean, fromUser: Boolean) {}

    override fun queryProductDetails(skus: List<String>, listener: BillingListener) {}

    override fun showSubscribeTip(sku: String, label: String) {}

    override fun closeSubscribe() {}
}
