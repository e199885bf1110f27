package app.ui

import com.dorlevan.cam.shared.data.bean.AliUploadInfo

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
