package app.ui

import android.content.Context
import app.util.appContext
import com.appsflyer.AppsFlyerLib
import statistic.StatisticConfig
import statistic.StatisticUploader

/**
 * A function screen's fallback effect, shared as a constant (AnimalConstants.DEFAULT,
 * SegmentationConstants.DEFAULT_EVENT): kind tells the screens' defaults apart, arg is the step the
 * screen falls back to (0: none, the screen closes). Its companion sends the attribution events
 * and starts the app's own statistics (initialize).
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

        /**
         * Starts the statistics at launch: the rows go out under the app's key and the store
         * channel, the uploader opens its store, and the launch is counted for the launch report.
         */
        @JvmStatic
        fun initialize() {
            val context = appContext()
            StatisticConfig.lazyInstance.value.apply {
                this.context = context
                userId = context.packageName
                // 200 is the channel the rows carry when none is set.
                appChannel = "200"
                ready = true
            }
            StatisticUploader.lazyInstance.value.init(context)
            val prefs = context.getSharedPreferences("at_statistic", Context.MODE_PRIVATE)
            prefs.edit().putInt("at_statistic_launch_times", prefs.getInt("at_statistic_launch_times", 0) + 1).apply()
        }
    }
}
