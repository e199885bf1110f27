package app.subscribe.ui

import analytics.AnalyticsEventBuilder
import app.subscribe.PurchaseResultInfo
import com.dorlevan.cam.ui.subscribe.SubActivity

/**
 * Adds the purchased sku and the purchase result to a purchase event.
 */
class TrackEventLambda(
    private val activity: SubActivity,
    private val status: PurchaseResultInfo,
    private val success: Boolean
) : (AnalyticsEventBuilder) -> Unit {
    override fun invoke(builder: AnalyticsEventBuilder) {
        builder.setValue(activity.pendingSku ?: "")
        builder.remark = status.toString()
    }
}
