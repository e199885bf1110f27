package app.hair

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
import util.appContext

/**
 * Forwards combined upload results through launchWith. A success is forwarded only after its
 * result image has loaded into a bitmap.
 */
class ResultCollector(
    private val viewModel: HairViewModel,
    private val uploadFlow: CoroutineScope
) : FlowCollector<Result> {
    override suspend fun emit(value: Result) = handleResult(value)

    suspend fun handleResult(w: Result) {
        with(viewModel) {
            when (w) {
                is SuccessResult -> {
                    // data must be a HairRespondBean here and a BaseResponseBean below, otherwise
                    // the casts throw.
                    val list = (w.data as HairRespondBean).result
                    val image = list?.resultUrl
                    if (image != null) {
                        // Loads the result image before reporting success
                        val context = appContext()
                        val imageLoader = i3.a_2.C(context)
                        val request = s3.g_2(context)
                            .apply {
                                c = image
                                q = false
                            }
                            .a()
                        val result = imageLoader.c(request)
                        val drawable = result.a()
                        // A null drawable falls through to the "load bmp failed" error below.
                        if (drawable != null) {
                            // A non-null drawable is assumed to come with an s3.o_2 result, whose
                            // d is stored as the response key.
                            val successResult = result as s3.o_2
                            val baseBean = w.data as BaseResponseBean
                            baseBean.setKey(successResult.d)
                        }
                        if (drawable != null) {
                            // Only BitmapDrawable is handled; any other drawable type throws
                            // ClassCastException.
                            val resultBmp = (drawable as BitmapDrawable).bitmap!!
                            viewModelScope.launch(block = ResultBitmapTask(viewModel, resultBmp, null))
                            SuccessResult(data = image).toString()
                            launchWith(SuccessResult(data = image))
                            // Returning here skips the error report that follows.
                            return
                        }
                    }
                    // Reached when resultUrl is null or no drawable was loaded.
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
