/*
 * Routes a finished request result to the image editor's flows. A success while a face-swap action
 * is current emits only the swap result URL, on the main dispatcher. Other successes get a result
 * URL extracted, and the image is loaded through Coil with hardware bitmaps disabled. The bitmap
 * then goes to a destination chosen by the current action's type. When no URL is found, when the
 * image has no drawable, or on an error result, the handler waits one second and sends a failure
 * string to eventChannel; other Result types are ignored.
 */
package app.ui

import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult as ImageSuccess
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.main.action.SwapAction
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.shared.data.bean.FaceSwapBean
import app.util.appContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ErrorResult
import result.SuccessResult
import result.Result

class ResultHandler(private val viewModel: ImageEditViewModel) {
    suspend operator fun invoke(result: Result) {
        when (result) {
            is SuccessResult -> {
                // Success data is cast to BaseResponseBean, whose key is filled in after the image
                // loads.
                val bodyData = result.data as BaseResponseBean
                if (viewModel.currentAction.value is SwapAction) {
                    val bean = bodyData as? FaceSwapBean
                    val faceSwapDTO = bean?.result

                    // Launched in viewModelScope so the emit runs on Main without holding the
                    // caller; a missing bean or result emits null.
                    viewModel.viewModelScope.launch {
                        withContext(Dispatchers.Main) {
                            viewModel.requestEvents.emit(faceSwapDTO?.result_url)
                        }
                    }
                    return
                }
                val resultUrl = ResponseUrlExtractor.extractResultUrl(bodyData)
                if (resultUrl != null) {
                    val context = appContext()
                    val loader = context.imageLoader
                    val request = ImageRequest.Builder(context)
                        .data(resultUrl)
                        .allowHardware(false)
                        .build()
                    val imageResult = loader.execute(request)
                    val drawable = imageResult.drawable
                    if (drawable != null) {
                        // The memory cache key is stored on the response, so the loaded image can
                        // be found again in Coil's memory cache.
                        bodyData.key = (imageResult as ImageSuccess).memoryCacheKey
                    }
                    if (drawable != null) {
                        val bitmap = (drawable as BitmapDrawable).bitmap
                        val pickValue = viewModel.currentAction.value
                        when (pickValue) {
                            is BodySegAction -> {
                                viewModel.bodyEditorAction.emit(ImageData(resultUrl, bitmap))
                            }

                            is AgingAction -> {
                                viewModel.bodyEditorAction.emit(ImageData(resultUrl, bitmap))
                            }

                            is FunnyFaceAction -> {
                                // A funny face action whose shown is false publishes the whole
                                // result to the editable list and to the result state instead of
                                // opening the editor; any other value of shown opens the editor.
                                if (pickValue.shown == false) {
                                    viewModel.editableActionsFlow.emit(result)
                                    viewModel.resultStateFlow.value = result
                                } else {
                                    viewModel.bodyEditorAction.emit(ImageData(resultUrl, bitmap))
                                }
                            }

                            // The sticker editor puts the cut-out on its drawer (collectVideoFlow).
                            is PrinoLiaAction -> viewModel.resultStateFlow.value = result

                            else -> {
                                // Any other action, including none, hands the bitmap to
                                // emitBitmap.
                                viewModel.emitBitmap(bitmap)
                            }
                        }
                        return
                    }
                }
                // Reached when no URL was extracted or the image had no drawable; the one-second
                // pause comes before the failure message.
                delay(1_000L)
                viewModel.eventChannel.send(appContext().getString(R.string.failed2))
            }

            is ErrorResult -> {
                result.exception.message
                delay(1_000L)
                viewModel.eventChannel.send(appContext().getString(R.string.failed))
            }

            else -> {
            }
        }
    }

}
