package buylog

import android.util.Log

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The SDK log.
 */
object BuyLog {
    @JvmField
    var debug: Boolean = false

    @JvmStatic
    fun log(tag: String, message: String) {
        if (debug) Log.d(tag, message)
    }
}
