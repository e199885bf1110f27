/*
 * Routes each state value to an EditCallback created with index 0, and EditStateCollector's invoke
 * calls collectEditState so it can be launched as a coroutine.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditState(fragment: EditFragment) {
    fragment.viewModel.state.collect(EditCallback(fragment,0))
}

/**
 * Coroutine body of collectEditState, as the init coroutine launches it.
 */
class EditStateCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditState(fragment)
    }
}
