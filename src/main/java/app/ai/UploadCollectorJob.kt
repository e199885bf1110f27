/*
 * Reads the picked picture's pixel size, then passes it with the uri to the upload repository and
 * forwards every result it emits to the collector. A missing picture ends the flow at once with a
 * single ErrorResult. The view model's isUploading flag is true only while the upload runs, and
 * the finally block clears it even on failure or cancellation.
 */
package app.ai

import android.graphics.BitmapFactory
import app.util.appContext
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.flow.FlowCollector
import result.ErrorResult
import result.Result

/**
 * Body of the four-grid upload flow: uploads the picked photo and passes every upload result on.
 */
class UploadCollectorJob(private val viewModel: AlleDorViewModel) : suspend (FlowCollector<Result>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result>) {
        val uri = viewModel.pictureUri
        if (uri == null) {
            collector.emit(ErrorResult(IllegalStateException("no picture")))
            return
        }
        viewModel.isUploading = true
        try {
            // Only the bounds are read, not the pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Errors while opening or reading the stream are swallowed, so the upload still goes
            // ahead with whatever size the options hold.
            runCatching {
                appContext().contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
            }
            val info = AliUploadInfo(options.outWidth, options.outHeight, 1, fileUri = uri)
            viewModel.uploadRepository.upload(info, uri.toString()).collect { collector.emit(it as Result) }
        } finally {
            viewModel.isUploading = false
        }
    }
}
