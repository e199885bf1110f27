package app.alledor

import androidx.lifecycle.viewModelScope
import app.viewbinding.AlleDorResultBinding
import app.util.ImageUtils
import com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment
import kotlinx.coroutines.launch

suspend fun AlleDorResultFragment.saveImage(filePath: String, description: String){
    val trackId = "f000_save"
    val action = resultViewModel.currentAction.value
    if (action != null) {
        // Tracking runs before the save and is skipped when no action is current.
        action.put_J_Action(trackId, null)
    }
    val ivPic = (binding!! as AlleDorResultBinding).ivPicM
    ivPic.buildDrawingCache()
    // Throws if no drawing cache was built, so nothing is saved.
    val drawingCache = ivPic.drawingCache!!
    ImageUtils.insertBitmap(
        filePath, description, drawingCache
    )
    val viewModel = resultViewModel
    val state = ImageSaveState.Saved
    // Saved is emitted in a new coroutine, reached only if insertBitmap did not throw.
    viewModel.viewModelScope.launch {
        viewModel.saveImageState.emit(state)
    }
}
