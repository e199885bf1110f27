package app.hair

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actiontask.AiActionDispatcher
import actiontask.modeSixCollectFlow
import actiontask.UploadInfoRepository
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.HairAction
import result.Result
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.task.ImageRepository

/**
 * 发型界面的视图模型，负责加载分类数据并执行选中的动作。
 */
class HairViewModel : ViewModel() {

    val tag = "HairViewModel2"

    val lock = UploadInfoRepository()

    var pendingIndex = -1

    var activeIndex = 0

    /** Index of the selected action in the item list, -1 for none. */
    var actionIndex = -1

    /** Index in use while a result is shown, -1 when none. */
    val selectedIndex: Int
        get() = activeIndex

    /** The hair module's style groups: one list of hair actions per child module. */
    val sourceFlow: Flow<Any?> = modeSixCollectFlow(ImageRepository.moduleFlow("136931"))

    /** Runs the hair requests on the uploaded picture; rebuilt when the picture changes. */
    var uploadedImage: AiActionDispatcher? = null

    /**
     * Both states hold null until the source flow produces a value.
     */
    @Suppress("UNCHECKED_CAST")
    val itemsState =
        (flow(SelectionFlowSuspend(sourceFlow)) as Flow<List<HairAction>?>).stateIn(viewModelScope, SharingStarted.WhileSubscribed(0L), null)

    @Suppress("UNCHECKED_CAST")
    val headersState =
        (flow(ActionFlowSuspend(sourceFlow)) as Flow<List<String>?>).stateIn(viewModelScope, SharingStarted.WhileSubscribed(0L), null)

    /**
     * One replayed slot that drops the oldest value means emit never suspends and a late collector
     * still sees the newest reload event.
     */
    val reloadEvents = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)

    val reloadState =
        reloadEvents.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /** The selected hair action. */
    val selectedAction = MutableStateFlow<BaseAction?>(null)

    val bitmap = selectedAction.asStateFlow()

    /** The picture to dress, and where it came from; both are needed for the upload. */
    val maskFlow = MutableStateFlow<Bitmap?>(null)

    val cropFlow = MutableStateFlow<Uri?>(null)


    /**
     * This uses the same one-slot, drop-oldest buffer, so a new render replaces any value no one
     * has collected yet.
     */
    val renderEvents = MutableSharedFlow<Bitmap?>(1, 1, BufferOverflow.DROP_OLDEST)

    val renderedBitmap =
        renderEvents.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val saveEvents = MutableStateFlow<Result?>(null)

    /** The state of the hair request: Loading, the result picture's address, or an error. */
    val resultState: MutableStateFlow<Result?>
        get() = saveEvents

    val saveState =
        saveEvents.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * 依次向重新加载和渲染事件流发送空值。
     */
    suspend fun refresh() {
        // The reload event is sent first. Neither emit suspends, because both buffers drop their
        // oldest value.
        reloadEvents.emit(null)
        renderEvents.emit(null)
    }

    /**
     * 在协程内处理所选动作。
     */
    fun dispatch(action: BaseAction) {
        // A new pick replaces the request still running for the previous one.
        requestJob?.cancel()
        requestJob = viewModelScope.launch(block = HairActionHandler(this, action))
    }

    private var requestJob: Job? = null

    /**
     * 应用当前选中的下标，并执行该下标对应的动作。
     */
    fun selectCurrent() {
        // pendingIndex must be a valid index into a loaded item list. With the default -1, the
        // lookup below throws.
        activeIndex = pendingIndex
        actionIndex = activeIndex
        dispatch(itemsState.value!![pendingIndex])
    }

    /** A failed request drops the pending pick, so the next tap starts over. */
    fun pendingIndexReset() {
        pendingIndex = -1
    }

    fun launchWith(result: Result) {
        launchWith(this, result)
    }

    companion object {
        @JvmStatic
        fun launchWith(viewModel: HairViewModel, result: Result) {
            viewModel.viewModelScope.launch(block = SendResultSuspend(viewModel, result))
        }
    }

}
