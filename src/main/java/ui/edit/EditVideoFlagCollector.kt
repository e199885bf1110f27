package ui.edit

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditVideoFlag(fragment: EditFragment) {
    // Index 7, the highest index passed to EditCallback here; each shown result redraws the aging rows.
    fragment.viewModel.bitmapState.collect(EditCallback(fragment,7))
}

/**
 * Coroutine body of collectEditVideoFlag, as the init coroutine launches it.
 */
class EditVideoFlagCollector(
    private val fragment: EditFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collectEditVideoFlag(fragment)
    }
}
