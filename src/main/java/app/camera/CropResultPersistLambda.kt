package app.camera

import android.net.Uri
import kotlinx.coroutines.launch
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import androidx.lifecycle.viewModelScope
import app.ui.processBitmapFaces

/**
 * Loads the cropped picture, starts processing it and emits a new temp image uri.
 */
suspend fun cropResultPersist(receiver: ImageAdjustFragment, resultUri: Uri) {
    receiver.viewModel.setImage(resultUri)
    val viewModel = receiver.viewModel
    // The flag is set before face processing is launched in viewModelScope, so that work is tied
    // to the view model.
    viewModel.isProcessing = true
    viewModel.viewModelScope.launch { viewModel.processBitmapFaces() }
    val newTemp = receiver.createTempImageUri()
    receiver.stateFlow.emit(newTemp)
}
