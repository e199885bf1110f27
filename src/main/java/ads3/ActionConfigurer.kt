/*
 * Acts as a callback whose behaviour is chosen by kind. Kinds 0 to 6 fill an AnalyticsEventBuilder
 * with details of the owner's current action. Any other kind handles a click: it reports the ad
 * action event, logs an edit event and tracks a reward event whose builder is filled by a new
 * kind-6 instance.
 */
package ads3

import analytics.AnalyticsEventBuilder
import android.view.View
import app.util2.trackEvent
import app.util.appContext
import subscribe.SubscribeManager
import analytics.logEvent

class ActionConfigurer(val owner: BaseAdFragment<*>, val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6 -> {
                configure(p1 as AnalyticsEventBuilder)
            }
            else -> {
                p1 as View
                owner.reportActionAdEvent()
                logEvent(owner.currentAction, "c000_edit_sub", null)
                trackEvent("c000_new_reward", ActionConfigurer(owner, 6))
            }
        }
    }

    private fun configure(a: AnalyticsEventBuilder) {
        when (kind) {
            // Only kind 4 sets purchase time and scene tab. Every other kind sets just the action
            // name.
            4 -> {
                val manager = SubscribeManager.getInstance()
                a.setPurchaseTime(manager.getPurchaseTime(appContext()).toString())
                a.sceneTab = androidx.camera.core.impl.utils.executor.h_2.getActionName(owner.currentAction)
            }
            else -> {
                a.setActionName(owner.currentAction.name)
            }
        }
    }
}
