/*
 * On each global layout, while the binding exists, passes the preview view's size and the preview
 * frame's visible rectangle to the camera manager, then refreshes the face mapper's mapping for
 * that size.
 */
package app.camera

import android.graphics.Rect
import android.util.Size
import android.view.ViewTreeObserver
import com.dorlevan.cam.fragment.camera.CameraFragment

class CameraPreviewLayoutListener(private val fragment: CameraFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (fragment.hasBinding()) {
            val rect = Rect()
            // The rectangle is in root view coordinates.
            fragment.binding.previewFrame.getGlobalVisibleRect(rect)
            fragment.cameraManager.apply {
                val size = Size(fragment.binding.previewView.width, fragment.binding.previewView.height)
                resolution = size
                previewCropRect = rect
                faceMapper?.apply {
                    viewSize = size
                    dirty = true
                    updateMapping()
                }
            }
        }
    }

}
