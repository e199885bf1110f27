package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Puts the action's foreground layer over the drawer's image.
 */
class ExtraPathLambda(
    private val fragment: PrinoLiaFragment,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showPuzzleTypeCoroutine(fragment, path)
    }
}
