/*
 * Two collectors for the constellation screen. ConstellationCollector renders each
 * ConstellationState into the bound views: an image load for each face bitmap that is present,
 * both texts, and a switch between the result button and the description. SelectionCollector
 * reacts to a non-empty face list by loading the edited image, cropping the first face and storing
 * it in the slot chosen by viewModel.pageIndex, with a dialog shown until the work finishes.
 */
package app.constellation

import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.viewbinding.ConstellationBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.fragment.animal.FaceMorphing
import com.dorlevan.cam.fragment.constellation.ConstellationFragment
import com.google.mlkit.vision.face.Face as FaceDetectResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@JvmName("ConstellationCollector")
fun ConstellationFragment.ConstellationCollector(): FlowCollector<ConstellationState> =
    FlowCollector { data ->
        val binding = binding as ConstellationBinding
        data.apply {
            // A null bitmap skips the load, so the view keeps whatever image it showed before.
            bitmap1?.let { bitmap ->
                val imageView = binding.ivSetPic1
                imageView.context.imageLoader.enqueue(
                    ImageRequest.Builder(imageView.context).apply {
                        data(bitmap)
                        target(imageView)
                    }.build()
                )
            }

            bitmap2?.let { bitmap ->
                val imageView = binding.ivSetPic2
                imageView.context.imageLoader.enqueue(
                    ImageRequest.Builder(imageView.context).apply {
                        data(bitmap)
                        target(imageView)
                    }.build()
                )
            }

            binding.tvSetConstellation1.text = "$text1"
            binding.tvSetConstellation2.text = "$text2"
            // Both views hang on the same isReady() result, so exactly one is shown: ready gives
            // the result button visible and the description gone, not ready gives the reverse.
            binding.tvGetResult.isVisible = isReady()
            binding.tvDesc.isGone = isReady()
        }
    }

@JvmName("SelectionCollector")
fun ConstellationFragment.SelectionCollector(): FlowCollector<List<FaceDetectResult>?> =
    FlowCollector { faces ->
        if (faces != null && faces.isNotEmpty()) {
            // While editModel reports processing, the emission is dropped, not queued for later.
            if (!editModel.isProcessing) {
                showDialog(false)
                // Loading and cropping run off the main thread; only the dialog dismissal is
                // switched back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    val context = requireContext()
                    // The image URI must already be set when faces arrive; a null value throws
                    // here and the dialog stays open.
                    val source = editModel.uriFlow.value!!
                    // Software bitmap is needed so the pixels can be read for face cropping
                    val request = ImageRequest.Builder(context).apply {
                        data(source)
                        allowHardware(false)
                    }.build()
                    val drawable = context.imageLoader.execute(request).drawable
                    // Requires the loaded drawable to be a BitmapDrawable; any other drawable type
                    // fails this cast.
                    val originBmp = (drawable as BitmapDrawable).bitmap
                    val faceBitmap = withContext(Dispatchers.IO) {
                        // Only the first detected face is cropped, its integer bounding box
                        // converted to a RectF.
                        FaceMorphing.instance.cropFace(originBmp, RectF(faces[0].boundingBox))
                    }
                    // Page index values other than 1 or 2 store nothing, yet the dialog is still
                    // dismissed.
                    when (viewModel.pageIndex) {
                        1 -> viewModel.setFirstFace(faceBitmap)
                        2 -> viewModel.setSecondFace(faceBitmap)
                    }
                    withContext(Dispatchers.Main) { dismissDialog() }
                }
            }
        }
    }
