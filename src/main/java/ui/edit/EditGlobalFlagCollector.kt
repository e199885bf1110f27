/*
 * Passes each globalFlagFlow value to an EditCallback made with index 5, and
 * EditGlobalFlagCollector's invoke runs this collection as the launched coroutine's body.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditGlobalFlag(fragment: EditFragment) {
    // Returns only when the flow completes; cancelling the coroutine ends it.
    fragment.viewModel.globalFlagFlow.collect(EditCallback(fragment,5))
}

/**
 * Coroutine body of collectEditGlobalFlag, as the init coroutine launches it.
 */
class EditGlobalFlagCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditGlobalFlag(fragment)
    }
}
