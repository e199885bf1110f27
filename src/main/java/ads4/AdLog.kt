package ads4

import android.util.Log

/**
 * Logs of the AdMob requests and ads.
 */
object AdLog {
    @JvmStatic
    @JvmOverloads
    fun e(message: String, error: Throwable? = null, tag: String = "AdMob") {
        Log.e(tag, message, error)
    }
}
