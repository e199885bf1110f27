package app.prinolia

import app.util.fileExists
import app.util.toFile
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.utils.PathData
import app.util.NoOpConstellationContinuation
import app.util.downloadFile

/** Downloads the background archive when it is missing, otherwise applies it right away. */
suspend fun PrinoLiaViewModel.loadBackgroundCoroutine(action: PrinoLiaAction) {
    val bgZipFilePath = PathData.getBgZipFilePath(action.bgId)
    // Only a missing file triggers the download. Later calls with the same bgId apply the stored
    // file directly.
    if (!bgZipFilePath.fileExists()) {
        val flow = downloadFile(action.bgId, bgZipFilePath.toFile())
        // A finished download is applied like a stored archive; a failed one reports step two.
        flow.collect { state ->
            if (state is NoOpConstellationContinuation) applyStickerFromZip(bgZipFilePath, action)
            else eventChannel.emit(PrinoLiaActionTwo(action))
        }
    } else {
        applyStickerFromZip(bgZipFilePath, action)
    }
}
