package analytics

import app.util2.trackEvent
import com.dorlevan.cam.main.action.BaseAction

/**
 * Tracks an event about one action: the action type as type, its key as value, and where the
 * action was picked (home, banner, function, ...) as position.
 */
fun logEvent(action: BaseAction?, opCode: String, from: String?) {
    trackEvent(opCode) {
        if (action != null) {
            setType(action.getActionType().name)
            setValue(action.key)
        }
        position = from
    }
}
