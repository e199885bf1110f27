/*
 * Collects uriChannel from the EditVideoFragment's view model into an EditVideoCallback built with
 * index 2 and the fragment, and EditVideoSecondStateCollector runs it as a coroutine body.
 * EditVideoCallback takes the index first, unlike EditCallback.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditVideoFragment

suspend fun collectEditVideoSecondState(fragment: EditVideoFragment) {
    fragment.viewModel.uriChannel.collect(EditVideoCallback(2, fragment))
}

/**
 * Coroutine body of collectEditVideoSecondState, as the init coroutine launches it.
 */
class EditVideoSecondStateCollector(
    private val fragment: EditVideoFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditVideoSecondState(fragment)
    }
}
