/*
 * Emits the held action into the view model's sourceUriState when invoked from a coroutine.
 */
package app.alledor

import com.dorlevan.cam.main.action.AlleDorAction

class ActionEmitter(
    private val `this$0`: AlleDorViewModel,
    private val `$action`: AlleDorAction,
) {
    suspend operator fun invoke() {
        `this$0`.sourceUriState.emit(`$action`)
    }
}
