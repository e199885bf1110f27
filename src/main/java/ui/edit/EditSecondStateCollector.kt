/*
 * Delivers every currentAction value to an EditCallback built with index 1, with
 * EditSecondStateCollector running the collection as a coroutine body.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditSecondState(fragment: EditFragment) {
    // Suspends here for as long as the flow keeps emitting.
    fragment.viewModel.currentAction.collect(EditCallback(fragment,1))
}

/**
 * Coroutine body of collectEditSecondState, as the init coroutine launches it.
 */
class EditSecondStateCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditSecondState(fragment)
    }
}
