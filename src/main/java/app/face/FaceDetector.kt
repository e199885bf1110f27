package app.face

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

/** Fast face detection for camera frames; every result goes to callback. */
class FaceDetector(val context: Context) : AutoCloseable {
    var callback: ((List<Face>) -> Unit)? = null
    private val detector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .build()
    )

    fun process(image: InputImage): Task<List<Face>> =
        detector.process(image).addOnSuccessListener { faces -> callback?.invoke(faces) }

    /** Releases the detector client and its model resources. */
    override fun close() {
        detector.close()
    }
}
