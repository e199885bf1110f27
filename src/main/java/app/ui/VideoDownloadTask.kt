/*
 * Downloads the video at srcUrl into a timestamped .mp4 file unless renderCache already holds that
 * URL, in which case it emits readiness at once; a null URL does nothing.
 */
package app.ui

import app.util.ImageUtils.dateFormat
import app.util.downloadFile
import com.dorlevan.cam.utils.PathData
import java.io.File
import java.util.Date

suspend fun ImageEditViewModel.videoDownloadTask(srcUrl: String?) {
    if (srcUrl == null) return

    // Set before the cache check, so it names srcUrl on both branches.
    currentTag = srcUrl
    if (!renderCache.containsKey(srcUrl)) {
        val now = System.currentTimeMillis()
        val date = dateFormat.format(Date(now))
        val fileName = "AI_FACE_${date}.mp4"
        val targetFile = File(PathData.filePath, fileName)

        errorState.emit(true)
        // the collector takes over the state once the download runs
        downloadFile(srcUrl, targetFile)
            .collect(ResultHandler2(this, srcUrl, targetFile))
    } else {
        readySignal.emit(srcUrl)
        errorState.emit(false)
    }
}
