/*
 * Loads the view model's current image URI into an ImageView through Coil's shared loader, with
 * rounded corners. Mode 0 uses a 4 dp radius and any other mode uses 5 dp. Both branches otherwise
 * build the same request.
 */
package ui.edit

import android.widget.ImageView
import app.util.dpToPx
import com.dorlevan.cam.fragment.edit.EditFragment
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

class ImageLoadRunnable(
    private val view: ImageView,
    private val fragment: EditFragment,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The URI is read when the runnable runs, not when it is created, so the latest
                // uriFlow value is used.
                val imageUri = fragment.viewModel.uriFlow.value
                val loader = view.context.imageLoader
                val request = ImageRequest.Builder(view.context).apply {
                    data(imageUri)
                    target(view)
                    // With hardware bitmaps disabled, the loaded image can still be drawn to a
                    // software canvas.
                    allowHardware(false)
                    transformations(RoundedCornersTransformation(4.dpToPx()))
                }.build()

                // enqueue returns at once, and Coil sets the image on the view when the request
                // completes.
                loader.enqueue(request)
            }

            else -> {
                val imageUri = fragment.viewModel.uriFlow.value
                val loader = view.context.imageLoader
                val request = ImageRequest.Builder(view.context).apply {
                    data(imageUri)
                    target(view)
                    transformations(RoundedCornersTransformation(5.dpToPx()))
                    allowHardware(false)
                }.build()

                loader.enqueue(request)
            }
        }
    }
}
