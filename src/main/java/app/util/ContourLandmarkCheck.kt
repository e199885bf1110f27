/*
 * Checks the first detected face and reports whether its contours and landmarks are usable. The
 * result is true only when the list is non-empty, that face has at least one contour and one
 * landmark, and neither collection holds a null entry. Null entries are reported to Crashlytics,
 * and any false result also shows a short toast. Elements must be ML Kit Face objects, or the
 * casts throw.
 */
package app.util

import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.face.Face as FaceDetectResult

class ContourLandmarkCheck(
    private val faces: List<*>
) : StorageStateCheck {

    override fun isExternalStorageReady() = with(faces) {
        var ready = false

        if (isNotEmpty()) {
            val contourCheck = faces.first() as FaceDetectResult
            val contourValue = allContours(contourCheck).isNotEmpty()

            // The landmark emptiness check runs only when contours exist, because &&
            // short-circuits.
            if (contourValue && (faces.first() as FaceDetectResult).getAllLandmarks().isNotEmpty()) {
                val contours = allContours(faces.first() as FaceDetectResult)
                val hasNullContour = contours.any { it == null }

                val allLandmarks = (faces.first() as FaceDetectResult).getAllLandmarks().toList()
                val hasNullLandmark = allLandmarks.any { it == null }

                if (hasNullContour) {
                    FirebaseCrashlytics.getInstance().recordException(
                        Exception("Contour null : ${faces.first()}")
                    )
                }
                if (hasNullLandmark) {
                    FirebaseCrashlytics.getInstance().recordException(
                        Exception("Landmarks null : ${faces.first()}")
                    )
                }
                // A face with both kinds of null entries logs two separate exceptions before this
                // evaluates to false.
                ready = !(hasNullContour || hasNullLandmark)
            }
        }

        if (!ready) {
            Toast.makeText(appContext(), 2131820865.string(), Toast.LENGTH_SHORT).show()
        }

        return@with ready
    }

    // Collects the values of the result's contour list in index order
    private fun allContours(result: FaceDetectResult): List<Any?> {
        val list = ArrayList<Any?>()
        val contours = result.allContours
        for (i in 0 until contours.size) {
            list.add(contours[i])
        }
        return list
    }
}
