package app.beforeafter

import com.dorlevan.cam.fragment.save.SaveFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the save screen watches while started: the result, the before picture and, for funny
 * faces, the original image.
 */
class SaveFragmentCollectBlock(private val fragment: SaveFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { collectSaveFragmentState(fragment) }
        scope.launch { collectSaveFragmentOriginImage(fragment) }
        scope.launch { collectSaveFragmentFunnyFace(fragment) }
    }
}
