package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment
import kotlinx.coroutines.flow.collect

suspend fun collectEditDelay(fragment: EditFragment) {
    // The fragment only subscribes to requestResults (the result video downloads, which the view
    // model runs from its start); no EditCallback is attached.
    fragment.viewModel.requestResults.collect()
}

/**
 * Coroutine body of collectEditDelay, as the init coroutine launches it.
 */
class EditDelayCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditDelay(fragment)
    }
}
