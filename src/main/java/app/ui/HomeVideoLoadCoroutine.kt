package app.ui

import ba.CoroutineUtils
import com.dorlevan.cam.main.action.HomeVideoAction
import eg.ReferrerLog
import app.util.toFile

suspend fun homeVideoLoad(mode: Int, action: HomeVideoAction, viewModel: ActionViewModel, hasItem: Boolean) {
    // Mode 1 uses the video key and path; any other mode uses the image ones, for both the lookup
    // and the cleanup task.
    ReferrerLog.toFlow(CoroutineUtils.resolvePath(
        if (mode == 1) action.videoKey else action.imageKey,
        (if (mode == 1) action.videoPath else action.imagePath).toFile(),
    ))
        .collect(HomeVideoCleanupTask(mode, viewModel, action, if (mode == 1) action.videoPath else action.imagePath, hasItem))
}
