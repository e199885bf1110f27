package state

import android.content.Context
import android.content.SharedPreferences
import app.billing.SynchronizedDispatcher

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and sends nothing. The SDK's global state; its channel info always says -1 (no channel, organic).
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

    private val channelListeners = ArrayList<SynchronizedDispatcher>()

    /**
     * The SDK's install-referrer analysis (classifies the user by the referrer): the stand-in keeps
     * the referrer, classifies nothing and tells each channel listener its channel (organic).
     */
    @JvmStatic
    fun handleReferrer(context: Context, referrer: String?) {
        this.referrer = referrer
        synchronized(channelListeners) { channelListeners.toList() }.forEach { it.notifyObservers(getChannelInfo(context).source) }
    }

    /** A channel listener registered (RegisterListenerTask); one registered after the referrer hears the channel at once. */
    @JvmStatic
    fun addChannelListener(context: Context, listener: SynchronizedDispatcher) {
        synchronized(channelListeners) { channelListeners.add(listener) }
        if (referrer != null) listener.notifyObservers(getChannelInfo(context).source)
    }

    /** The install referrer the SDK was handed, null before any. */
    @JvmStatic
    fun getReferrer(): String? = referrer
}
