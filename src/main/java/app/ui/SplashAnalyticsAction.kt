/*
 * Fills an analytics event for the splash step chosen by type: 0 is init_ad, 1 is splash_ad, 2 is
 * first_leave_splash, and any other value sets only the paid-subscription flag.
 */
package app.ui

import com.dorlevan.cam.activity.SplashActivity

import subscribe.SubscribeManager

import analytics.AnalyticsEventBuilder

class SplashAnalyticsAction(
    private val activity: SplashActivity,
    private val type: Int
) : (AnalyticsEventBuilder) -> Unit {
    override fun invoke(builder: AnalyticsEventBuilder) {
        when (type) {
            0 -> {
                builder.setEventStepType("init_ad")
                // Duration is wall time since the splash started, as a string; for example, start
                // 1000 and now 3500 give "2500".
                builder.setDuration((System.currentTimeMillis() - activity.startTimeMillis).toString())
            }
            1 -> {
                builder.setEventStepType("splash_ad")
                builder.setDuration((System.currentTimeMillis() - activity.startTimeMillis).toString())
            }
            2 -> {
                builder.setEventStepType("first_leave_splash")
                builder.setDuration((System.currentTimeMillis() - activity.startTimeMillis).toString())
                // With adRequested true and consentChecked false, the remark reads
                // show_true_fail_false.
                builder.setRemark("show_${activity.adRequested}_fail_${activity.consentChecked}")
            }
            else -> {
                builder.setValue(SubscribeManager.getInstance().isAlreadyPaidSubscription(activity).toString())
            }
        }
    }
}
