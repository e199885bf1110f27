/*
 * Hands each submitEvents emission to an EditCallback with index 2, and EditThirdStateCollector
 * runs the collection as the launched coroutine's body.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditThirdState(fragment: EditFragment) {
    // The callback handles one emission at a time, in order.
    fragment.viewModel.submitEvents.collect(EditCallback(fragment,2))
}

/**
 * Coroutine body of collectEditThirdState, as the init coroutine launches it.
 */
class EditThirdStateCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditThirdState(fragment)
    }
}
