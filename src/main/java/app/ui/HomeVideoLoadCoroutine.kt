/*
 * Downloads the video (mode 1) or the image (any other mode) from its key to its local path. Every
 * value the download flow emits goes to HomeVideoCleanupTask with that same path.
 */
package app.ui

import com.dorlevan.cam.main.action.HomeVideoAction
import app.util.downloadFile
import java.io.File

suspend fun homeVideoLoad(mode: Int, action: HomeVideoAction, viewModel: ActionViewModel, hasItem: Boolean) {
    downloadFile(
        if (mode == 1) action.videoKey else action.imageKey,
        File(if (mode == 1) action.videoPath else action.imagePath),
    )
        .collect(HomeVideoCleanupTask(mode, viewModel, action, if (mode == 1) action.videoPath else action.imagePath, hasItem))
}
