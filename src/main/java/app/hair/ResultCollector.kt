/*
 * Collects upload results for the hair view model and turns each one into a state passed to
 * launchWith. A success carries a HairRespondBean whose result URL is loaded through Coil with
 * hardware bitmaps turned off. The loaded bitmap then goes to HairBitmapEmitter, and the URL is
 * reported as a success. A missing URL or a null drawable becomes an error, an incoming error is
 * wrapped in a new one, and Loading is passed on unchanged.
 */
package app.hair

import coil.imageLoader

import coil.request.ImageRequest

import android.graphics.drawable.BitmapDrawable
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.shared.data.bean.HairRespondBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import result.ErrorResult
import result.Loading
import result.Result
import result.SuccessResult
import app.util.appContext

class ResultCollector(
    private val viewModel: HairViewModel,
    private val uploadFlow: CoroutineScope
) : FlowCollector<Any?> {
    /**
     * Every value must be a Result, or the cast throws ClassCastException.
     */
    override suspend fun emit(value: Any?) = handleResult(value as Result)

    suspend fun handleResult(w: Result) {
        with(viewModel) {
            when (w) {
                is SuccessResult -> {
                    val list = (w.data as HairRespondBean).result
                    val image = list?.resultUrl
                    if (image != null) {
                        // Loads the result image before reporting success
                        val context = appContext()
                        val imageLoader = context.imageLoader
                        val request = ImageRequest.Builder(context)
                            .apply {
                                data(image)
                                // Turning off hardware bitmaps keeps the bitmap passed on below
                                // from being a hardware bitmap.
                                allowHardware(false)
                            }
                            .build()
                        // execute suspends until the load finishes, so success is reported only
                        // after the image is in memory.
                        val result = imageLoader.execute(request)
                        val drawable = result.drawable
                        if (drawable != null) {
                            // A non-null drawable is assumed to come with a successful load, whose
                            // memory cache key is stored as the response key.
                            val successResult = result as coil.request.SuccessResult
                            // data is cast a second time, so the HairRespondBean must also be a
                            // BaseResponseBean.
                            val baseBean = w.data as BaseResponseBean
                            baseBean.key = successResult.memoryCacheKey
                        }
                        if (drawable != null) {
                            // The drawable is assumed to be a BitmapDrawable; any other drawable
                            // type throws ClassCastException here.
                            val resultBmp = (drawable as BitmapDrawable).bitmap!!
                            // The bitmap is emitted in a separate coroutine, so launchWith below
                            // does not wait for it.
                            viewModelScope.launch(block = HairBitmapEmitter(viewModel, resultBmp))
                            SuccessResult(data = image).toString()
                            launchWith(SuccessResult(data = image))
                            return
                        }
                    }
                    // Reached when the result URL is null or the drawable is null.
                    Log.e(tag, "onError bmp null: ")
                    launchWith(ErrorResult(exception = Exception("load bmp failed")))
                }

                is ErrorResult -> {
                    launchWith(ErrorResult(exception = Exception("report result is error $w")))
                }

                Loading -> {
                    launchWith(Loading)
                }
            }
        }
    }
}
