package app.ui

import com.dorlevan.cam.shared.data.bean.AliUploadInfo

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import result.ErrorResult
import result.Result
import result.SuccessResult

suspend fun AliUploadCollector(
    result: Result,
    viewModel: ImageEditViewModel
) {
    // A non-success result is ignored. Success data that isn't an AliUploadInfo throws on the
    // cast.
    if (result is SuccessResult) {
        val info = result.data as AliUploadInfo
        viewModel.pickEvents.emit(info)
    }
}

/**
 * The catch block CartoonFlow puts on its upload, called as the caller writes it (the view model
 * and an empty continuation slot): a failed upload goes downstream as an ErrorResult.
 */
@Suppress("UNUSED_PARAMETER")
fun AliUploadCollector(
    viewModel: ImageEditViewModel?,
    continuation: Continuation<Unit>?
): suspend FlowCollector<Any>.(Throwable) -> Unit = { emit(ErrorResult(it)) }
