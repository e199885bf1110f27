package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditVideoFragment

/**
 * Suspends until errorState completes or the calling coroutine is cancelled.
 */
suspend fun collectEditVideoState(fragment:EditVideoFragment) {
    fragment.viewModel.errorState.collect(EditVideoCallback(1, fragment))
}

/**
 * Coroutine body of collectEditVideoState, as the init coroutine launches it.
 */
class EditVideoStateCollector(
    private val fragment: EditVideoFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditVideoState(fragment)
    }
}
