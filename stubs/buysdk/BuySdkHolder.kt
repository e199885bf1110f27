package buysdk

import app.billing.PurchaseReporter

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The SDK singleton: its channel-listener registry (the app's PurchaseReporter), context and config.
 */
class BuySdkHolder {
    var listenerRegistry: Any? = PurchaseReporter()
    var context: Any? = null
    var config: Any? = null

    companion object {
        @JvmField
        val instance = BuySdkHolder()
    }
}
