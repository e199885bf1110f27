package androidx.camera.video

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.camera.CameraManager
import app.camera.FaceRectMapper
import app.face.FaceDetector
import com.google.mlkit.vision.common.InputImage
import kotlin.jvm.internal.Ref

/**
 * Merged callbacks; kind picks the role. 12: the camera screen's frame analyzer (first the shared
 * busy flag, second the CameraManager, third its FaceDetector or null).
 */
class c0_2(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : ImageAnalysis.Analyzer {

    override fun analyze(image: ImageProxy) {
        when (kind) {
            12 -> {
                val idle = first as Ref.BooleanRef
                val manager = second as CameraManager
                val detector = third as FaceDetector?
                // The mapper is built from the first frame, which gives the frame size and
                // rotation; the front lens is mirrored.
                if (manager.faceMapper == null) {
                    manager.faceMapper = FaceRectMapper(
                        manager.cameraSelector.lensFacing == CameraSelector.LENS_FACING_FRONT, image
                    ).apply { viewSize = manager.resolution }
                }
                val media = image.image
                // One frame at a time: frames that arrive while a detection runs are dropped.
                if (detector == null || media == null || !idle.element) {
                    image.close()
                    return
                }
                idle.element = false
                detector.process(InputImage.fromMediaImage(media, image.imageInfo.rotationDegrees))
                    .addOnCompleteListener {
                        idle.element = true
                        image.close()
                    }
            }
            else -> image.close()
        }
    }
}
