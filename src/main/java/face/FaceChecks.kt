package face

import android.graphics.Bitmap
import com.dorlevan.cam.fragment.animal.FaceMorphing
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face

/** Runs the shared contour detector over the bitmap. */
fun detectFaces(bitmap: Bitmap): Task<List<Face>> =
    FaceMorphing.lazyDetector.value.process(InputImage.fromBitmap(bitmap, 0))

/**
 * 0 when at least one detected face lies wholly inside the bitmap, 1 when no face was found and
 * 2 when every face reaches past an edge.
 */
fun checkFaces(faces: List<*>, bitmap: Bitmap, tag: String, action: Any?): Int {
    if (faces.isEmpty()) return 1
    val inside = faces.any {
        val box = (it as Face).boundingBox
        box.left >= 0 && box.top >= 0 && box.right <= bitmap.width && box.bottom <= bitmap.height
    }
    return if (inside) 0 else 2
}
