/*
 * Loads the image at the view model's current URI into a bitmap with Coil, then runs ML Kit face
 * detection with landmarks, contours and classification on, passing found faces to an
 * ActionCallback. It returns early if there is no URI or the image cannot be loaded.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.imageLoader
import coil.request.ImageRequest
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import app.face.SuccessListener
import app.sync.ActionCallback
import app.util.appContext

suspend fun ImageEditViewModel.processBitmapFaces() {
    val safeUri = uriFlow.value ?: return
    var bitmap: Bitmap? = null
    // Any loading failure, including a drawable that is not a BitmapDrawable, is swallowed here,
    // so bitmap stays null and the function returns below.
    runCatching {
        val context = appContext()
        val loader = context.imageLoader
        val builder = ImageRequest.Builder(context)
        builder.data(safeUri)
        // Keeps the bitmap out of hardware memory so its pixels can be read for detection.
        builder.allowHardware(false)
        val request = builder.build()
        val result = loader.execute(request)
        bitmap = (result.drawable as BitmapDrawable).bitmap
    }

    val bmp = bitmap ?: return
    val callback = ActionCallback(3, this)
    // face detection on the loaded bitmap
    val optB = FaceDetectorOptions.Builder()
    optB.setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
    optB.setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
    optB.setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
    val options = optB.build()
    val client = FaceDetection.getClient(options)
    val task = client.process(InputImage.fromBitmap(bmp, 0))
    task.addOnSuccessListener(
        SuccessListener(
            0,
            { faces -> callback.invoke(faces) }
        )
    )
    // Runs on success or failure, so the detector is closed either way.
    task.addOnCompleteListener { client.close() }
}
