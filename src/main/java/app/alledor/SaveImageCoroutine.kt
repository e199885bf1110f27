/*
 * Records a save event when getCurrentAction is non-null, then writes the drawing cache of ivPic
 * through ImageUtils.insertBitmap. Saved is emitted on saveImageState in a separately launched
 * viewModelScope coroutine, so saveImage may return before that emit runs.
 */
package app.alledor

import androidx.lifecycle.viewModelScope
import app.util2.trackEvent
import app.util.ImageUtils
import com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment
import kotlinx.coroutines.launch

suspend fun AlleDorResultFragment.saveImage(filePath: String, description: String){
    val trackId = "f000_save"
    val action = getCurrentAction()
    if (action != null) {
        trackEvent(trackId, null)
    }
    val ivPic = binding.ivPic
    ivPic.buildDrawingCache()
    val drawingCache = ivPic.drawingCache!!
    ImageUtils.insertBitmap(
        filePath, description, drawingCache
    )
    val viewModel = alleDorViewModel
    val state = ImageSaveState.Saved
    viewModel.viewModelScope.launch {
        viewModel.saveImageState.emit(state)
    }
}
