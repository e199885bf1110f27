/*
 * Takes the results of flows and routes each one to the view model by switchId. An upload success
 * stores the image URL and starts one submission per grid, which feeds results back into the slot
 * collectors. A slot success downloads the result image with Coil and emits a bitmap or an empty
 * state on that slot's trigger. Errors post messages instead, and values that are neither
 * SuccessResult nor ErrorResult are ignored.
 */
package app.ai

import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.R
import app.util.appContext
import app.util.string
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import result.ErrorResult
import result.SuccessResult
import com.dorlevan.cam.shared.data.bean.AlleDorBean
import com.dorlevan.cam.shared.data.bean.AliUploadInfo

// switchId 0 handles the upload result, 1 to 3 load the result image of the first to third slot.
class UploadResultCollector(
    val viewModel: AlleDorViewModel,
    val switchId: Int,
) : FlowCollector<Any?> {
    /**
     * Runs in the collecting coroutine, so a suspending image load here holds back handling of the
     * next value until the slot's trigger has been emitted.
     */
    override suspend fun emit(value: Any?) {
        when (switchId) {
            0 -> {
                if (value is SuccessResult) {
                    val aliResult = value.data as AliUploadInfo
                    // A missing s3ImageInfo or image_url becomes an empty string, which is still
                    // stored and passed to all three submissions.
                    val imageUrl = aliResult.s3ImageInfo?.image_url ?: ""
                    viewModel.uploadedImageUrl = imageUrl
                    // Each grid is launched separately in viewModelScope, so the three submissions
                    // run concurrently, don't block this collector, and are cancelled when the
                    // view model is cleared.
                    viewModel.viewModelScope.launch { viewModel.submitGridOne(imageUrl) }
                    viewModel.viewModelScope.launch { viewModel.submitGridTwo(imageUrl) }
                    viewModel.viewModelScope.launch { viewModel.submitGridThree(imageUrl) }
                } else if (value is ErrorResult) {
                    // All three slots get the message, since no grid has an uploaded image to work
                    // from.
                    viewModel.postFirstMessage("upload image failed")
                    viewModel.postSecondMessage("upload image failed")
                    viewModel.postThirdMessage("upload image failed")
                }
            }

            1 -> {
                if (value is SuccessResult) {
                    // Throws ClassCastException if the success payload is not an AlleDorBean.
                    val back = value.data as AlleDorBean
                    // A missing result_url becomes an empty string, which still goes through the
                    // image load below.
                    val url = back.data?.result_url ?: ""
                    val loader = appContext().imageLoader
                    val req = ImageRequest.Builder(appContext())
                        .data(url)
                        .allowHardware(false)
                        .build()
                    // Suspends until the load finishes; Coil reports a failed load through the
                    // returned result rather than by throwing.
                    val result = loader.execute(req)
                    val drawable = result.drawable
                    // A failed load gives no drawable, so the slot receives EmptyMessageState
                    // instead of a bitmap.
                    if (drawable == null) {
                        viewModel.firstTrigger.emit(EmptyMessageState())
                    } else {
                        // Assumes the loader decoded a BitmapDrawable; any other drawable type
                        // makes this cast throw.
                        val bitmap = (drawable as BitmapDrawable).bitmap!!
                        viewModel.firstTrigger.emit(BitmapState(bitmap))
                    }
                } else if (value is ErrorResult) {
                    // Only the first slot is told about its download failure; the other slots are
                    // unaffected.
                    viewModel.postFirstMessage(R.string.download_error.string())
                }
            }

            2 -> {
                if (value is SuccessResult) {
                    val back = value.data as AlleDorBean
                    val url = back.data?.result_url ?: ""
                    val loader = appContext().imageLoader
                    val req = ImageRequest.Builder(appContext())
                        .data(url)
                        .allowHardware(false)
                        .build()
                    val result = loader.execute(req)
                    val drawable = result.drawable
                    if (drawable == null) {
                        viewModel.secondTrigger.emit(
                            EmptyMessageState()
                        )
                    } else {
                        val bitmap = (drawable as BitmapDrawable).bitmap!!
                        viewModel.secondTrigger.emit(
                            BitmapState(bitmap)
                        )
                    }
                } else if (value is ErrorResult) {
                    // Same handling as slot one, but the failure reaches only the second slot.
                    viewModel.postSecondMessage(R.string.download_error.string())
                }
            }

            else -> {
                // This branch handles switchId 3 and also any value outside 0 to 3, so an
                // unexpected id drives the third slot.
                if (value is SuccessResult) {
                    val back = value.data as AlleDorBean
                    val url = back.data?.result_url ?: ""
                    val loader = appContext().imageLoader
                    val req = ImageRequest.Builder(appContext())
                        .data(url)
                        .allowHardware(false)
                        .build()
                    val result = loader.execute(req)
                    val drawable = result.drawable
                    if (drawable == null) {
                        viewModel.thirdTrigger.emit(
                            EmptyMessageState()
                        )
                    } else {
                        val bitmap = (drawable as BitmapDrawable).bitmap!!
                        viewModel.thirdTrigger.emit(
                            BitmapState(bitmap)
                        )
                    }
                } else if (value is ErrorResult) {
                    viewModel.postThirdMessage(R.string.download_error.string())
                }
            }
        }

    }
}
