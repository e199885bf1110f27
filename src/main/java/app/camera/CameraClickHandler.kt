package app.camera

import android.view.View
import androidx.camera.core.e1_2
import androidx.camera.core.f1_2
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
    private fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A capture clears isFirstLayout, after which the kind 1 and kind 3 navigation
                // clicks do nothing.
                fragment.isFirstLayout = false
                fragment.cameraManager.apply {
                    val target = File(PathData.cachePath + File.separator + PathData.getPictureName() + ".jpg")
                    // Mirror the saved picture when the front lens is in use
                    val metadata = e1_2(0)
                    metadata.a = cameraSelector.c()?.toInt() == 0
                    metadata.b = true
                    val builder = f1_2(target)
                    builder.f = metadata
                    val outputFileOptions = f1_2(target, builder.b, builder.c, builder.d, builder.e, metadata)
                    // A new executor is created for every capture, and capture errors go to
                    // CameraErrorHandler with the preview listener.
                    imageCapture.H(outputFileOptions, Executors.newSingleThreadExecutor(), CameraErrorHandler(fragment.previewListener))
                }
            }

            1 -> {
                if (fragment.isFirstLayout) {
                    // Set before navigating away so the shared model records that the camera was
                    // closed.
                    fragment.mainViewModel.cameraClosed = true
                    val isConstellation = fragment.mainViewModel.currentAction.value is ConstellationAction
                    // The destination depends on whether the current action is a
                    // ConstellationAction.
                    if (isConstellation) {
                        fragment.navController.l(2131296461, false)
                    } else {
                        fragment.navController.k()
                    }
                }
            }

            2 -> {
                CameraManager.switchCamera(fragment.cameraManager)
            }

            else -> {
                if (fragment.isFirstLayout) {
                    fragment.navController.h(2131297096, null)
                }
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // Kinds 0 to 3 expect a View. Any other kind casts to Boolean and throws on anything
            // else.
            0, 1, 2, 3 -> onClick(o as View)

            else -> {
                val hasFace = o as Boolean
                // Face updates may arrive when no binding is held, so they are dropped then.
                if (fragment.hasBinding()) {
                    val noFace = !hasFace
                    fragment.binding.tvFaceTip.visibility = if (noFace) View.VISIBLE else View.GONE
                    fragment.binding.ivCapture.setImageResource(if (noFace) 2131230999 else 2131230983)
                    // Capture stays disabled while no face is detected.
                    fragment.binding.ivCapture.isEnabled = !noFace
                }
            }
        }
    }

}
