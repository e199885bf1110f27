/*
 * Maps module data into lists of PrinoLiaAction for a downstream FlowCollector. Before mapping, it
 * makes sure a default background file exists under PathData.bgCfjPath/origin, copying a bundled
 * raw resource there if needed. BackgroundFlowLoader installs this collector on module flows, and
 * BackgroundSource supplies the bgType that is stamped on each action as prefix.
 */
package actiontask

import app.util.appContext
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.shared.data.bean.ModuleDTO
import com.dorlevan.cam.utils.PathData
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.FlowCollector
import result.Loading
import result.SuccessResult

/**
 * Turns each upstream module value into a list of PrinoLiaAction. It emits Loading and then
 * SuccessResult for every value received.
 */
class ModuleContentCollector(
    private val flow: FlowCollector<Any?>,
    private val source: BackgroundSource,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a ModuleDTO throws ClassCastException, while null is accepted and
        // yields the single default action.
        val result = (value as ModuleDTO?)
        flow.emit(Loading)
        val actions = ArrayList<PrinoLiaAction>()

        val path = PathData.bgCfjPath + File.separator + "origin"
        // The file name is the raw resource id as text, so the existence check and the copy below
        // use the same name.
        val bgImgName = R.raw.bg_default.toString()

        val file = File(path + File.separator + bgImgName)
        if (!file.exists()) {
            // copy the bundled default background into the background folder
            val defaultImgName = R.raw.bg_default.toString()
            val resources = appContext().resources.openRawResource(R.raw.bg_default)
            // Failures while creating folders or copying are swallowed by runCatching, so emission
            // goes on without the file.
            runCatching {
                if (!File(path).exists()) {
                    File(path).mkdirs()
                }
                val target = File(path, defaultImgName)
                target.createNewFile()
                val output = FileOutputStream(target)
                // Copies in 8192-byte chunks until read returns -1 at end of stream.
                val buffer = ByteArray(8192)
                while (true) {
                    val read = resources.read(buffer)
                    if (read < 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
                resources.close()
                output.close()
                target
            }.getOrNull()?.absolutePath
        }
        // Null content and an empty list both go to the else branch.
        if (!result?.moduleContent.isNullOrEmpty() && result?.moduleContent != null) {
            val contentTemp = result.moduleContent
            actions.clear()
            contentTemp?.forEach {
                actions.add(
                    PrinoLiaAction().apply {
                        // Missing content info gives an empty key and title, but preview, icon,
                        // image and downloadUrl become the text "null" through toString on null.
                        key = it.contentInfoDTO?.mapId?.toString() ?: ""
                        title = it.contentInfoDTO?.name ?: ""
                        showRawImage = it.contentInfoDTO?.preview.toString()
                        icon = it.contentInfoDTO?.icon.toString()
                        prefix = source.bgType
                        // ready is true only when otherMsg, after replace("front", ""), equals
                        // "1" exactly. A null otherMsg gives false.
                        ready = (it.otherMsg ?: "").replace("front", "")
                            .equals("1", ignoreCase = false)
                        resultPath = it.contentInfoDTO?.image.toString()
                        bgId = it.contentInfoDTO?.downloadUrl.toString()
                        size = it.contentInfoDTO?.size ?: ""
                        typeName = result.moduleName
                        isRecentlyUsed = it.contentInfoDTO?.stype == 1
                    }
                )
            }
        } else {
            // With no module content the list still holds one ready action, so downstream never
            // receives an empty list.
            actions.add(
                PrinoLiaAction().apply { ready = true }
            )
        }
        flow.emit(SuccessResult(actions))
    }
}
