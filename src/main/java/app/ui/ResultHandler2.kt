/*
 * Handles a collected state value. It first clears the view model's error state, then either sends
 * a string resource on the event channel, or records the saved file's path under the key and
 * signals that the key is ready.
 */
package app.ui

import app.util.FallbackConstellationContinuation
import app.util.NoOpConstellationContinuation
import app.util.StateType
import app.util.appContext
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class ResultHandler2(private val viewModel: ImageEditViewModel, private val key: String, private val saveFile: File) : FlowCollector<Any?> {
    suspend fun handleState(state: StateType) {
        viewModel.errorState.emit(false)
        // Any other state only clears the error flag.
        if (state == FallbackConstellationContinuation.INSTANCE) {
            viewModel.eventChannel.send(appContext().getString(2131820708))
            return
        } else if (state == NoOpConstellationContinuation.INSTANCE) {
            val absolutePath = saveFile.absolutePath
            viewModel.renderCache[key] = (absolutePath)
            viewModel.readySignal.emit(key)
            return
        }
    }

    override suspend fun emit(value: Any?) {
        handleState(value as StateType)
    }

}
