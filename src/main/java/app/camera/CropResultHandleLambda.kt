package app.camera

import android.net.Uri
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment

/**
 * Loads the cropped picture, emits a new temp image uri and shows the action tip.
 */
suspend fun cropResultHandle(receiver: ImageAdjustFragment, resultUri: Uri) {
    receiver.viewModel.setImage(resultUri)
    val newTemp = receiver.createTempImageUri()
    receiver.stateFlow.emit(newTemp)
    // No face processing is started here. The tip is shown after the new temp uri is emitted.
    receiver.showActionTip()
}
