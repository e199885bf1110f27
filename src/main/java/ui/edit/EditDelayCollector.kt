package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment
import kotlinx.coroutines.flow.collect

suspend fun collectEditDelay(fragment: EditFragment) {
    // The fragment only reaches delayStateFlow here; no EditCallback is attached.
    fragment.viewModel.delayStateFlow.collect()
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
