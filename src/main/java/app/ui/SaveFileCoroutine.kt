/*
 * Inserts a video file into the gallery and reports the result on deleteEvents. On success it
 * sends insertVideo's returned value after deleting the source; when that value is null, it sends
 * null.
 */
package app.ui

import app.util.ImageUtils
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.FileUtils
import java.io.File
import java.io.FileInputStream

suspend fun saveFile(path: String, file: File, viewModel: ImageEditViewModel) {
    val mediaUri = withContext(Dispatchers.IO) {
        // The video goes into the gallery's video folder under the name path.
        FileInputStream(file).use { ImageUtils.insertVideo(it, path, PathData.videoPath) }
    }
    if (mediaUri == null) {
        viewModel.deleteEvents.emit(null)
    } else {
        // The source is deleted only after use has closed its stream and the insert has returned a
        // value.
        FileUtils.delete(file)
        viewModel.deleteEvents.emit(mediaUri)
    }
}
