/*
 * Copies the video at the view model's pendingName into the gallery under a generated .mp4 name,
 * then publishes the resulting uri through resultUriState.
 */
package app.lorvanex

import app.util.ImageUtils
import com.dorlevan.cam.utils.PathData
import java.io.File
import java.io.FileInputStream

class SaveVideoToGallery(
    val viewModel: LorvaNexViewModel
) {
    suspend operator fun invoke() {
        val uri = FileInputStream(File(viewModel.pendingName)).use { stream ->
            ImageUtils.insertVideo(stream, PathData.getVideoName() + ".mp4", PathData.picturePath)
        }
        viewModel.resultUriState.emit(uri)
    }
}
