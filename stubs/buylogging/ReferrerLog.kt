package buylogging

import android.util.Log

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The SDK's referrer log.
 */
object ReferrerLog {
    @JvmStatic
    fun print(message: String) {
        Log.i("TeldeVexSDK", message)
    }

    /** The install-referrer receiver's log line. */
    @JvmStatic
    fun log(message: String) {
        Log.i("TeldeVexSDK", message)
    }

    @JvmStatic
    fun printDebug(message: String) {
        Log.d("TeldeVexSDK", message)
    }
}
