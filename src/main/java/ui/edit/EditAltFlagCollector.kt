/*
 * Sends every value of the view model's maskFlow to an EditCallback built with index 6, and
 * EditAltFlagCollector's invoke just calls collectEditAltFlag, ignoring the scope it receives.
 */
package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditAltFlag(fragment: EditFragment) {
    fragment.viewModel.maskFlow.collect(EditCallback(fragment,6))
}

/**
 * Coroutine body of collectEditAltFlag, as the init coroutine launches it.
 */
class EditAltFlagCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditAltFlag(fragment)
    }
}
