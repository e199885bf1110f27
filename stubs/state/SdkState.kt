package state

import android.content.Context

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

    class ChannelInfo(val channel: Int)

    @JvmStatic
    fun getChannelInfo(context: Context): ChannelInfo = ChannelInfo(-1)
}
