package app.ui

import a7.CoroutineHelper
import u4.FileUtils
import coroutine2.Dispatchers
import java.io.File

suspend fun saveFile(path: String, file: File, viewModel: ImageEditViewModel) {
    val mediaUri = CoroutineHelper.withContext(Dispatchers.IO) {
        saveToMedia(path, file)
    }
    // A null URI means the media save failed, so the file is kept and null is still emitted so
    // observers get a result.
    if (mediaUri == null) {
        viewModel.deleteEvents.emit(null)
    } else {
        // The file is deleted only after saveToMedia returned a URI.
        FileUtils.delete(file)
        viewModel.deleteEvents.emit(mediaUri)
    }
}
