package teldevex

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. The SDK's AppsFlyer bridge; it has no conversion listener.
 */
class AppsFlyerTracker private constructor(val context: Context) {
    var params: BuySdkParams? = null
    var extras: Any? = null
    var conversionListener: AppsFlyerConversionListener? = null

    companion object {
        private var instance: AppsFlyerTracker? = null

        @JvmStatic
        fun getInstance(context: Context): AppsFlyerTracker =
            instance ?: AppsFlyerTracker(context.applicationContext ?: context).also { instance = it }
    }
}
