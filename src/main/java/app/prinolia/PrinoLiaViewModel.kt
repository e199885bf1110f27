package app.prinolia

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.main.action.ActionType
import app.oss.OssClientHolder
import app.repository.ActionRepository
import app.util.FileHelper
import app.util.fileExists
import app.util.isBackground
import app.util.isBlankPath
import app.util.unzip
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.utils.PathData
import com.dorlevan.cam.widget.puzzle.StickerBean
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PrinoLiaViewModel : ViewModel() {

    private val actionIds: ArrayList<String> = arrayListOf(
        PrinoLiaAction.labelFirst,
        PrinoLiaAction.labelSecond,
        PrinoLiaAction.labelThird,
        PrinoLiaAction.labelFourth,
    )

    val uiState = MutableStateFlow<PrinoLiaUiBean?>(null)
    val uiStateFlow = uiState.asStateFlow()

    private val originPicPath =
        PathData.bgCfjPath + File.separator + "origin" + File.separator + "2131755019"
    /**
     * Emits an empty list first, then one list per source in this fixed order once all five
     * sources have emitted.
     */
    val stickerFlow = combine(
        *arrayOf(
            ActionRepository(false).actionsFlow(ActionType.ACTION_IMAGE_SEG_VIEW),
            ActionRepository(false).actionsFlow(ActionType.ACTION_IMAGE_SEG_FOOTBALL),
            ActionRepository(false).actionsFlow(ActionType.ACTION_IMAGE_SEG_COLOR),
            ActionRepository(false).actionsFlow(ActionType.ACTION_IMAGE_SEG_GRAFFITI),
            ActionRepository(false).actionsFlow(ActionType.ACTION_IMAGE_SEG_TEST),
        )
    ) { it.toList() }
        .stateIn(viewModelScope, OssClientHolder.sharingStarted, emptyList())

    val defaultAction =
        PrinoLiaAction().apply {
            prefix = "Blank"
            path = originPicPath
            adjustable = true
        }

    /**
     * Holds only the latest step, so a slow collector may miss intermediate steps.
     */
    val eventChannel = MutableStateFlow<PrinoLiaActionStep?>(null)

    var enabled = false

    /**
     * The first step is emitted before applyAction is launched, so it reaches eventChannel ahead
     * of any adjustable step.
     */
    fun dispatchAction(action: PrinoLiaAction) {
        viewModelScope.launch {
            eventChannel.emit(PrinoLiaActionFirst(action))
            launch {
                applyAction(action)
            }
        }
    }

    var currentAction: PrinoLiaAction? = null

    private fun applyAction(prinoLiaAction: PrinoLiaAction) {
        viewModelScope.launch {
            currentAction = prinoLiaAction
            // currentAction changes for every action, but only adjustable ones emit the fourth
            // step.
            if (prinoLiaAction.adjustable) {
                eventChannel.emit(PrinoLiaActionFour(prinoLiaAction))
            }
        }
    }

    /**
     * Extracts the archive into a folder named by the action key and turns its contents into the
     * action's path and preview.
     */
    private suspend fun applyStickerFromZip(filePath: String, action: PrinoLiaAction) {
        val mapId = action.key
        var puzzleStickerBean: StickerBean? = null
        try {
            if (filePath.fileExists()) {
                val dirPath = PathData.stickerCfgPath + File.separator + mapId
                // Clears the previous extraction first so files from an older archive are not
                // picked up.
                FileHelper.delete(if (isBlankPath(dirPath)) null else File(dirPath))
                filePath.unzip(dirPath)
                puzzleStickerBean = File(dirPath).listFiles()?.takeIf { it.isNotEmpty() }?.let {
                    // Takes the first match in listFiles order, which is unsorted. The match may
                    // be anywhere in the absolute path.
                    val fgFile = it.find { it.absolutePath.contains("fg") }
                    val bgFile = it.find { it.absolutePath.contains("bg") }
                    // Without a foreground layer, the first PNG or background image is used instead.
                    val jpgFile = if (fgFile != null) bgFile else it.find { judgeBgFile(it) }
                    val jsonFile = it.find { it.absolutePath.endsWith(".json") }
                    StickerBean().apply {
                        this.mapp_id = mapId
                        this.mapp_name = ""
                        this.stickerRes = jpgFile?.absolutePath
                        this.stickerFg = fgFile?.absolutePath ?: ""
                        this.stickerJson = jsonFile?.absolutePath
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("PuzzleUtils", "parseSticker: ", e)
        }
        // Null means the archive was missing, empty or failed to unpack. The archive is then
        // removed.
        if (puzzleStickerBean == null) {
            eventChannel.emit(PrinoLiaActionTwo(action))
            File(filePath).delete()
        } else {
            eventChannel.emit(PrinoLiaActionThree(action))
            action.path = "${puzzleStickerBean.stickerRes}"
            action.preview = puzzleStickerBean.stickerFg
            applyAction(action)
        }
    }

    /**
     * True for PNG files or files isBackground accepts.
     */
    private fun judgeBgFile(pathFile: File): Boolean {
        return pathFile.absolutePath.endsWith(".png") || pathFile.absoluteFile.isBackground()
    }
}
