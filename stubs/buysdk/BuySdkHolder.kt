package buysdk

import registry.ListenerRegistry

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The SDK singleton: its listener registry, context and config.
 */
class BuySdkHolder {
    var listenerRegistry: Any? = ListenerRegistry()
    var context: Any? = null
    var config: Any? = null

    companion object {
        @JvmField
        val instance = BuySdkHolder()
    }
}
