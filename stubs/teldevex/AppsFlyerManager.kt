package teldevex

import android.content.Context

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The SDK's AppsFlyer settings; config is set when the SDK starts its tracker (TrackerStartTask).
 */
class AppsFlyerManager private constructor() {
    @JvmField
    var config: AppsFlyerConfig? = null

    companion object {
        private val instance = AppsFlyerManager()

        @JvmStatic
        fun getInstance(context: Context): AppsFlyerManager = instance
    }
}
