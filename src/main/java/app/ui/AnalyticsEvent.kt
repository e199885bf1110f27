package app.ui

import app.util.appContext
import com.appsflyer.AppsFlyerLib

/**
 * Attribution events (purchases, paywall views and clicks), sent to AppsFlyer with their
 * parameters.
 */
object AnalyticsEvent {
    @JvmStatic
    fun track(eventName: String, params: Map<*, *>) {
        val values = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            if (key != null && value != null) {
                values[key.toString()] = value
            }
        }
        AppsFlyerLib.getInstance().logEvent(appContext(), eventName, values)
    }
}
