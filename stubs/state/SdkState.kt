package state

import android.content.Context
import android.content.SharedPreferences

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The SDK's global state; its channel info always says -1 (no channel).
 */
object SdkState {
    @JvmField
    var appContext: Context? = null

    @JvmField
    var initialized: Boolean = false

    @JvmField
    var debugMode: Boolean = false

    /** channel: the buy channel (-1 none); source: where the install came from ("organic" here). */
    class ChannelInfo(val channel: Int, val source: String = "organic")

    @JvmStatic
    fun getChannelInfo(context: Context): ChannelInfo = ChannelInfo(-1)

    /** The SDK's own preferences (GABroadcastReceiver keeps "referrer_data" there until init). */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("teldevex_sdk", Context.MODE_PRIVATE)

    private var referrer: String? = null

    /** The SDK's install-referrer analysis (classifies the user by the referrer): the stand-in keeps the referrer and classifies nothing. */
    @JvmStatic
    fun handleReferrer(context: Context, referrer: String?) {
        this.referrer = referrer
    }

    /** The install referrer the SDK was handed, null before any. */
    @JvmStatic
    fun getReferrer(): String? = referrer
}
