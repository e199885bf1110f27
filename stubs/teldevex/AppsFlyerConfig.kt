package teldevex

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. AppsFlyer settings: the encoded dev key.
 */
class AppsFlyerConfig {
    @JvmField
    var devKey: String? = null
}
