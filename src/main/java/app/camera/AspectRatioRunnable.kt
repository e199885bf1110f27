/*
 * Passes the stored aspect ratio to the fragment's overlay view when run, doing nothing if it is
 * absent.
 */
package app.camera

import com.dorlevan.cam.fragment.camera.ImageAdjustFragment

class AspectRatioRunnable(
    val p: ImageAdjustFragment,
    val aspectRatio: Float
) : Runnable {
    override fun run() {
        p.overlayView?.setTargetAspectRatio(aspectRatio)
    }
}
