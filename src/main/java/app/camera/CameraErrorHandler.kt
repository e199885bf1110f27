package app.camera

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

/** Result of a still capture: the saved file's uri, or null on failure, goes to onSaved. */
class CameraErrorHandler(private val onSaved: (Uri?) -> Unit) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        onSaved(outputFileResults.savedUri)
    }

    override fun onError(exception: ImageCaptureException) {
        onSaved(null)
    }
}
