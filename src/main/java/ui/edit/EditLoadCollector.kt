/*
 * Reads eventChannel as a flow and hands each event to an EditCallback with index 3, and
 * EditLoadCollector wraps this so the init coroutine can launch it.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment
import kotlinx.coroutines.flow.receiveAsFlow

suspend fun collectEditLoad(fragment: EditFragment) {
    // receiveAsFlow takes elements off the channel, so each event reaches only one collector.
    fragment.viewModel.eventChannel.receiveAsFlow().collect(EditCallback(fragment,3))
}

/**
 * Coroutine body of collectEditLoad, as the init coroutine launches it.
 */
class EditLoadCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditLoad(fragment)
    }
}
