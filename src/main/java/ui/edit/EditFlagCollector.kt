/*
 * Forwards each funnyFaceResult value to an EditCallback created with index 4, and
 * EditFlagCollector runs that collection as a coroutine body.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditFlag(fragment: EditFragment) {
    // One EditCallback instance serves every emission of this collection.
    fragment.viewModel.funnyFaceResult.collect(EditCallback(fragment,4))
}

/**
 * Coroutine body of collectEditFlag, as the init coroutine launches it.
 */
class EditFlagCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditFlag(fragment)
    }
}
