@file:JvmName("TrackAction")

package analytics

import androidx.camera.core.impl.utils.executor.h_2
import app.util2.trackEvent
import com.dorlevan.cam.main.action.BaseAction

/**
 * Sends an event for a function screen: the event's type is the name of the action's function
 * (empty without an action), then the block fills the rest.
 */
fun trackAction(action: BaseAction?, opCode: String, block: (AnalyticsEventBuilder.() -> Unit)?) {
    trackEvent(opCode) {
        if (action != null) setType(h_2.getActionName(action))
        block?.invoke(this)
    }
}
