/*
 * Fills in the value of an analytics event builder for GuideActivity; lambdaType chooses a branch,
 * but both branches write the same string.
 */
package app.ui

import analytics.AnalyticsEventBuilder
import com.dorlevan.cam.activity.GuideActivity
import kotlin.jvm.internal.Lambda

/**
 * GuideActivity 的 op101 事件回调
 * 两种类型都写入 "0"
 */
class GuideActivityLambda(
    val activity: GuideActivity,
    val lambdaType: Int
) : Lambda<Unit>(1), (AnalyticsEventBuilder) -> Unit {
    
    override fun invoke(p1: AnalyticsEventBuilder) {
        when (lambdaType) {
            0 -> p1.setValue(0.toString())
            else -> p1.setValue(0.toString())
        }
    }
}
