package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the action's background image on the drawer.
 */
class ResultPathLambda(
    private val fragment: PrinoLiaFragment,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showPuzzleCoroutine(fragment, path)
    }
}
