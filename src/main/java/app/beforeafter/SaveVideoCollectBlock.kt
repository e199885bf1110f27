package app.beforeafter

import com.dorlevan.cam.fragment.save.SaveVideoFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the save-video screen runs while started: playing the saved video.
 */
class SaveVideoCollectBlock(private val fragment: SaveVideoFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { loadSaveVideoPlayer(fragment) }
    }
}
