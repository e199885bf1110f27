package app.hair

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actiontask.AiActionDispatcher
import actiontask.ModeSixCollectFlow
import actiontask.UploadInfoRepository
import com.dorlevan.cam.main.action.BaseAction
import result.Result
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import z8.e_2
import app.task.ImageRepository

/**
 * 发型界面的视图模型，负责加载分类数据并执行选中的动作。
 */
class HairViewModel : ViewModel() {

    private val tag = "HairViewModel2"

    private val lock = UploadInfoRepository()

    var pendingIndex = -1

    private var activeIndex = 0

    val sourceFlow = flow(ModeSixCollectFlow(ImageRepository.categoryFlow("136931")))

    var pending: AiActionDispatcher? = null

    /**
     * Both states hold null until the source flow produces a value.
     */
    val itemsState =
        flow(SelectionFlowSuspend(sourceFlow)).stateIn(viewModelScope, e_2.A0(0L, 3), null)

    val headersState =
        flow(ActionFlowSuspend(sourceFlow)).stateIn(viewModelScope, e_2.A0(0L, 3), null)

    /**
     * One replayed slot that drops the oldest value means emit never suspends and a late collector
     * still sees the newest reload event.
     */
    private val reloadEvents = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)

    private val reloadState =
        reloadEvents.stateIn(viewModelScope, e_2.s0, null)

    val bitmapFlow = MutableStateFlow(null)

    val bitmap = bitmapFlow.asStateFlow()

    val maskFlow = MutableStateFlow<List<PointF>?>(null)

    val cropFlow = MutableStateFlow<Matrix?>(null)


    /**
     * This uses the same one-slot, drop-oldest buffer, so a new render replaces any value no one
     * has collected yet.
     */
    val renderEvents = MutableSharedFlow<Bitmap?>(1, 1, BufferOverflow.DROP_OLDEST)

    val renderedBitmap =
        renderEvents.stateIn(viewModelScope, e_2.s0, null)

    val saveEvents = MutableStateFlow<Result?>(null)

    val saveState =
        saveEvents.stateIn(viewModelScope, e_2.s0, null)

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
        viewModelScope.launch(block = HairActionHandler(this, action))
    }

    /**
     * 应用当前选中的下标，并执行该下标对应的动作。
     */
    fun selectCurrent() {
        // pendingIndex must be a valid index into a loaded item list. With the default -1, the
        // lookup below throws.
        activeIndex = pendingIndex
        viewModelScope.launch(block = HairIndexUpdater(activeIndex, this))
        dispatch(itemsState.value!![pendingIndex])
    }

    companion object {
        @JvmStatic
        fun launchWith(viewModel: HairViewModel, result: Result) {
            viewModel.viewModelScope.launch(block = SendResultSuspend(viewModel, result))
        }
    }

}
