package ads3

import analytics.AnalyticsEventBuilder

/**
 * Puts an elapsed time into an event as seconds with one decimal: 3500 ms gives "3.5".
 */
class SecondsFormatter(private val elapsedMillis: Long) : (AnalyticsEventBuilder) -> Unit {
    override fun invoke(builder: AnalyticsEventBuilder) {
        builder.setDuration(String.format(java.util.Locale.US, "%.1f", elapsedMillis / 1000f))
    }
}
