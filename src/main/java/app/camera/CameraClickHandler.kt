/*
 * Handles one callback type chosen by the kind fixed at construction: either a click on the camera
 * screen or a face-detection result. Clicks capture a picture, leave the screen, flip the lens or
 * navigate, and face results switch the capture button and tip. The fragment's isFirstLayout flag
 * gates leaving and navigating, and a capture click clears it.
 */
package app.camera

import android.view.View
import androidx.camera.core.ImageCapture
import com.dorlevan.cam.fragment.camera.CameraFragment
import com.dorlevan.cam.main.action.ConstellationAction
import com.dorlevan.cam.utils.PathData
import java.io.File
import java.util.concurrent.Executors

/**
 * Kinds 0 to 3 handle clicks on the camera screen; any other kind receives
 * whether a face is currently detected.
 */
class CameraClickHandler(
    private val fragment: CameraFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    private companion object {
        /**
         * One shared thread, so capture callbacks run one at a time off the main thread.
         */
        val captureExecutor = Executors.newSingleThreadExecutor()
    }

    private fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Cleared before capture, so the kind 1 and 3 clicks do nothing while it stays
                // false.
                fragment.isFirstLayout = false
                fragment.cameraManager.apply {
                    val target = File(PathData.cachePath + File.separator + PathData.getPictureName() + ".jpg")
                    // Mirror the saved picture when the front lens is in use
                    val metadata = ImageCapture.Metadata()
                    metadata.isReversedHorizontal = cameraSelector.lensFacing == 0
                    val builder = ImageCapture.OutputFileOptions.Builder(target)
                    builder.setMetadata(metadata)
                    val outputFileOptions = builder.build()
                    // All captures share one executor, and capture errors go to
                    // CameraErrorHandler with the preview listener.
                    imageCapture.takePicture(outputFileOptions, captureExecutor, CameraErrorHandler(fragment.previewListener))
                }
            }

            1 -> {
                if (fragment.isFirstLayout) {
                    fragment.mainViewModel.cameraClosed = true
                    // For a ConstellationAction, pop back to that destination and keep it on the
                    // stack; otherwise go up one level.
                    val isConstellation = fragment.mainViewModel.currentAction.value is ConstellationAction
                    if (isConstellation) {
                        fragment.navController.popBackStack(2131296461, false)
                    } else {
                        fragment.navController.navigateUp()
                    }
                }
            }

            2 -> {
                CameraManager.flipCamera(fragment.cameraManager)
            }

            else -> {
                // Like kind 1, this acts only while isFirstLayout is still true.
                if (fragment.isFirstLayout) {
                    fragment.navController.navigate(2131297096, null)
                }
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // These kinds cast the argument to View, so a null or non-View argument fails here.
            0, 1, 2, 3 -> onClick(o as View)

            else -> {
                // Other kinds cast to Boolean, so a null or non-Boolean argument fails here.
                val hasFace = o as Boolean
                // Skips the update once the binding is gone, since its views can't be touched.
                if (fragment.hasBinding()) {
                    val noFace = !hasFace
                    fragment.binding.tvFaceTip.visibility = if (noFace) View.VISIBLE else View.GONE
                    // With no face, the tip shows and the button gets the other drawable and is
                    // disabled; with a face, the tip hides and capture is enabled.
                    fragment.binding.ivCapture.setImageResource(if (noFace) 2131230999 else 2131230983)
                    fragment.binding.ivCapture.isEnabled = !noFace
                }
            }
        }
    }

}
