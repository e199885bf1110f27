package app.util

/**
 * The buy-channel referrer receiver's memory: the last install referrer it took
 * (com.dorlevan.teldevex.api.GABroadcastReceiver drops a repeat of it).
 */
object AppUtil {
    @JvmField
    var referrer: String? = null
}
