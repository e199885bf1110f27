/*
 * For as long as the calling scope runs, collects the picked-faces state and loads each bitmap it
 * holds into its photo-wall slot through Coil.
 */
package app.constellation

import coil.load
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the two picked faces on the result's photo wall.
 */
class ObserveSecondStateCoroutine(
    private val fragment: ConstellationResultFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.itemsFlowReadOnly.collect { state ->
            val binding = fragment.binding
            // A null bitmap skips its slot, so a face already shown stays until a new one arrives.
            state.bitmap1?.let { binding.ivPic1.load(it) }
            state.bitmap2?.let { binding.ivPic2.load(it) }
        }
    }
}
