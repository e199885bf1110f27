package teldevex

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. Init parameters: no channel, a new user, no keys.
 */
class BuySdkParams(val channelKey: String?, val encodedKey: String?) {
    var channel: String? = null
    var isOldUserWithoutSdk: Boolean = false
    var oldTeldeVex: String? = null
    var packageName: String? = null
    var extras: Any? = null
    var appsFlyerKey: String? = encodedKey

    constructor(base: BuySdkParams) : this(base.channelKey, base.encodedKey) {
        channel = base.channel
        isOldUserWithoutSdk = base.isOldUserWithoutSdk
        oldTeldeVex = base.oldTeldeVex
        packageName = base.packageName
        extras = base.extras
        appsFlyerKey = base.appsFlyerKey
    }
}
