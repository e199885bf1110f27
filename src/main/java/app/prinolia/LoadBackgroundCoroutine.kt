package app.prinolia

import app.alledor.AlleDorActionCollector
import app.util.fileExists
import app.util.toFile
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.utils.PathData
import downloads.CoroutineUtils
import internals.ReferrerLog

/** Downloads the background archive when it is missing, otherwise applies it right away. */
suspend fun PrinoLiaViewModel.loadBackgroundCoroutine(action: PrinoLiaAction) {
    val bgZipFilePath = PathData.getBgZipFilePath(action.bgId)
    // Only a missing file triggers the download. Later calls with the same bgId apply the stored
    // file directly.
    if (!fileExists(bgZipFilePath)) {
        val flow = ReferrerLog.asFlow(CoroutineUtils.downloadFile(action.bgId, bgZipFilePath.toFile()))
        flow.collect(AlleDorActionCollector(action, this, bgZipFilePath, 1))
    } else {
        PrinoLiaViewModel.applyStickerFromZip(this, bgZipFilePath, action)
    }
}
