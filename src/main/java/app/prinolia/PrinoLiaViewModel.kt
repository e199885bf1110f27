/*
 * Drives an image-segmentation screen through a list of selectable actions, a nullable UI state
 * and a single StateFlow of action events that the fragment collects. dispatchAction announces a
 * selection, then loads its background in a child coroutine. applyStickerFromZip unpacks an
 * archive into a directory named after the action's key, reports success or failure on the event
 * channel and, on success, passes the action to applyAction. All work runs in viewModelScope and
 * ends when the model is cleared.
 */
package app.prinolia

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlevan.cam.main.action.ActionType
import app.pipeline.PrinoLiaFlowSource
import app.util.fileExists
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.utils.PathData
import com.dorlevan.cam.widget.puzzle.StickerBean
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import result.Result
import util.FileUtils

class PrinoLiaViewModel : ViewModel() {

    val actionIds: ArrayList<String> = arrayListOf(
        PrinoLiaAction.labelFirst,
        PrinoLiaAction.labelSecond,
        PrinoLiaAction.labelThird,
        PrinoLiaAction.labelFourth,
    )

    /**
     * uiStateFlow is the read-only view of this that the fragment collects.
     */
    val uiState = MutableStateFlow<PrinoLiaAction?>(null)
    val uiStateFlow = uiState.asStateFlow()

    val originPicPath =
        PathData.bgCfjPath + File.separator + "origin" + File.separator + "2131755019"
    /**
     * Emits an empty list first, then the actions of all five sources in this fixed order once
     * all five have emitted (CombineFlowsLambda also refills actionIds).
     */
    @Suppress("UNCHECKED_CAST")
    val stickerFlow: StateFlow<List<PrinoLiaAction>> = flow<Any?> {
        // WhileSubscribed(5000) keeps the five sources running for five seconds after the last
        // collector leaves, so a short stop does not restart loading, and the last list stays as
        // the current value.
        CombineFlowsLambda(
            arrayOf(
                PrinoLiaFlowSource(false).loadFlowFor(ActionType.ACTION_IMAGE_SEG_VIEW),
                PrinoLiaFlowSource(false).loadFlowFor(ActionType.ACTION_IMAGE_SEG_FOOTBALL),
                PrinoLiaFlowSource(false).loadFlowFor(ActionType.ACTION_IMAGE_SEG_COLOR),
                PrinoLiaFlowSource(false).loadFlowFor(ActionType.ACTION_IMAGE_SEG_GRAFFITI),
                PrinoLiaFlowSource(false).loadFlowFor(ActionType.ACTION_IMAGE_SEG_TEST),
            ) as Array<Flow<Result>>,
            this@PrinoLiaViewModel,
        ).invoke(this)
    }.let { it as Flow<List<PrinoLiaAction>> }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * adjustable is true, so applying this action also emits a PrinoLiaActionFour event.
     */
    val defaultAction =
        PrinoLiaAction().apply {
            prefix = "Blank"
            path = originPicPath
            adjustable = true
        }

    /**
     * As a StateFlow it keeps only the latest event and skips one equal to the current value, so a
     * slow collector can miss intermediate events.
     */
    val eventChannel = MutableStateFlow<PrinoLiaActionHolder?>(null)

    var ready = false

    /**
     * Set once the view model is cleared; late results are then dropped.
     */
    var isClosed = false

    override fun onCleared() {
        isClosed = true
    }

    fun dispatchAction(action: PrinoLiaAction) {
        viewModelScope.launch {
            // The announcement is emitted before the child coroutine starts, so collectors see it
            // before any later event.
            eventChannel.emit(PrinoLiaActionOne(action))
            launch {
                // Fetches the background archive when needed, then applies the action.
                loadBackgroundCoroutine(action)
            }
        }
    }

    var currentAction: PrinoLiaAction? = null

    fun applyAction(prinoLiaAction: PrinoLiaAction) {
        viewModelScope.launch {
            // Assigned before sending, so currentAction already holds this action while
            // actionSendCoroutine runs.
            currentAction = prinoLiaAction
            actionSendCoroutine(prinoLiaAction)
            if (prinoLiaAction.adjustable) {
                eventChannel.emit(PrinoLiaActionFour(prinoLiaAction))
            }
        }
    }

    suspend fun applyStickerFromZip(filePath: String, action: PrinoLiaAction) {
        val mapId = action.key
        var puzzleStickerBean: StickerBean? = null
        try {
            // A missing archive leaves the bean null and takes the failure path below.
            if (filePath.fileExists()) {
                val dirPath = PathData.stickerCfgPath + File.separator + mapId
                // Clearing the directory first keeps files from an earlier archive with the same
                // key out of the search.
                FileUtils.delete(File(dirPath))
                FileUtils.unzip(File(filePath), File(dirPath))
                puzzleStickerBean = File(dirPath).listFiles()?.takeIf { it.isNotEmpty() }?.let {
                    val fgFile = it.find { it.absolutePath.contains("fg") }
                    val bgFile = it.find { it.absolutePath.contains("bg") }
                    // Without a foreground layer, the first PNG or background image is used instead.
                    val jpgFile = (if (fgFile != null) bgFile else it.find { judgeBgFile(it) }) ?: return@let null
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
            // Any exception from deleting, unzipping or listing is logged and counts as failure,
            // because the bean stays null.
            Log.e("PuzzleUtils", "parseSticker: ", e)
        }
        if (puzzleStickerBean == null) {
            eventChannel.emit(PrinoLiaActionTwo(action))
            // On failure the archive file is removed; on success it is kept.
            File(filePath).delete()
        } else {
            eventChannel.emit(PrinoLiaActionThree(action))
            // stickerRes cannot be null here because jpgFile was required, so the template never
            // yields the text null.
            action.path = "${puzzleStickerBean.stickerRes}"
            action.extraPath = puzzleStickerBean.stickerFg
            applyAction(action)
        }
    }

    private fun judgeBgFile(pathFile: File): Boolean {
        // The png test is case-sensitive, while jpg and jpeg are compared in lowercase: a.JPG
        // passes but a.PNG does not.
        return pathFile.absolutePath.endsWith(".png") || pathFile.extension.lowercase() in listOf("jpg", "jpeg")
    }
}
