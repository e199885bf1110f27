package app.ui

import app.util.appContext
import com.appsflyer.AppsFlyerLib

/**
 * A function screen's fallback effect, shared as a constant (AnimalConstants.DEFAULT,
 * SegmentationConstants.DEFAULT_EVENT): kind tells the screens' defaults apart, arg is the step the
 * screen falls back to (0: none, the screen closes).
 */
class AnalyticsEvent(val kind: Int, val arg: Int) {
    /** The step EffectController.apply takes. */
    fun toEffect(): Int = arg

    companion object {
        /**
         * Attribution events (purchases, paywall views and clicks), sent to AppsFlyer with their
         * parameters.
         */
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
}
