package app.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ba.logEvent
import app.pipeline.PrinoLiaSource
import actiontask.ActionRecord
import actiontask.UploadInfoRepository
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.shared.data.bean.ImageScale
import result.Result as LoadState
import result.Loading
import java.util.Objects
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.util.whileSubscribed
import result.valueOrNull
import com.dorlevan.cam.main.action.ActionFactory.createAction
import com.dorlevan.cam.main.action.ActionType

class ImageEditViewModel : ViewModel() {
    var resultBitmap: Bitmap? = null
    var isBusy = false
    var isDirty = false
    var selectedIndex = 0
    var currentRecord: ActionRecord? = null
    var pendingIndex = -1
    var isFirstLoad = true
    var canSelect = true
    val uploadInfoRepository = UploadInfoRepository()
    val prinoLiaSource = PrinoLiaSource(false)

    /**
     * Capacity 1 with DROP_OLDEST means send never suspends, and a newer index replaces one not
     * yet received. Collectors only see the latest requested index.
     */
    val actionChannel = Channel<Int>(1, BufferOverflow.DROP_OLDEST)
    val items = ArrayList<Any?>()
    val actionFlow = actionChannel.receiveAsFlow().shareIn(viewModelScope, whileSubscribed)

    /**
     * Replay 1 plus one extra slot with DROP_OLDEST: emit never suspends, and a late collector
     * still gets the last selected action.
     */
    val actionEvents = MutableSharedFlow<BaseAction>(1, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Holds the ACTION_NULL action until selectAction emits a real one.
     */
    val currentAction: StateFlow<BaseAction> =
        actionEvents.stateIn(viewModelScope, z8.e_2.s0, createAction(ActionType.ACTION_NULL))

    val uriChannel = MutableSharedFlow<Uri?>(1, 1, BufferOverflow.DROP_OLDEST)
    val uriFlow = uriChannel.asSharedFlow().stateIn(viewModelScope, z8.e_2.s0, null)

    val _pendingBitmap = MutableStateFlow<Bitmap?>(null)
    val pendingBitmapFlow = _pendingBitmap.asStateFlow()

    val _mask = MutableStateFlow<Bitmap?>(null)
    val maskFlow = _mask.asStateFlow().stateIn(viewModelScope, z8.e_2.s0, null)

    val _scale = MutableStateFlow<ImageScale>(ImageScale.Scale11)
    val scaleFlow = _scale.asStateFlow()

    val actionListState: StateFlow<LoadState> = flow<LoadState>(LoadActionsBlock(currentAction, null, this))
        .onEach { result ->
            // keep the selection on the entry that matches the current action
            val action = currentAction.value
            // When the result carries no list, selectedIndex keeps its previous value.
            val list = result.valueOrNull() as List<*>?
            if (list != null) {
                for (i in 0 until list.size) {
                    // Matching is by key, not identity. If no entry matches, selectedIndex is left
                    // as it was.
                    if ((list[i] as BaseAction).key == action.key) {
                        selectedIndex = i
                        break
                    }
                }
            }
        }
        .stateIn(viewModelScope, z8.e_2.t0, Loading)

    val refreshTrigger = MutableSharedFlow<Unit>()
    val uriChanges = flow<Any?>(UriChangesBlock(uriFlow, null))

    /**
     * Reloads on one initial tick and on each save(), combined with the latest uri change.
     */
    private val resultState: StateFlow<LoadState> = flow<LoadState>(
        ResultLoadBlock(
            combine(
                flow {
                    // one initial tick, then every refresh request
                    emit(Unit)
                    // refreshTrigger has no replay, so an emit made while nothing collects is
                    // dropped rather than queued.
                    emitAll(refreshTrigger)
                },
                uriChanges,
                RefreshUriCombiner(this, null)
            ),
            null,
            this
        )
    )
        .onEach(ResultStateListener(this, null))
        .stateIn(viewModelScope, z8.e_2.t0, Loading)

    val requestEvents = MutableSharedFlow<Any?>()
    val requestCache = HashMap<Any?, Any?>()
    val requestResults = flow<Any?>(
        RequestResultBlock(flow<Any?>(RequestBlock(requestEvents, null, this)), null, this)
    ).shareIn(viewModelScope, z8.e_2.t0)

    val events = MutableSharedFlow<Any?>()
    val _pendingRequest = MutableStateFlow<Any?>(null)
    val _pendingResult = MutableStateFlow<Any?>(null)
    val _progress = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)
    val progress = _progress.stateIn(viewModelScope, z8.e_2.s0, null)
    var resultCache = HashMap<Any?, Any?>()
    val bitmapSyncFlow = MutableSharedFlow<Bitmap?>(1, 1, BufferOverflow.DROP_OLDEST)
    val bitmapState = bitmapSyncFlow.stateIn(viewModelScope, z8.e_2.s0, null)
    val _messages = MutableSharedFlow<Any?>()
    val messages = _messages.asSharedFlow()
    val _resultText = MutableStateFlow<String?>(null)

    val state = combineTransform(
        actionListState,
        resultState,
        bitmapState,
        _resultText
    ) { actions, result, bitmap, text ->
        val isLoading = actions == Loading || result == Loading
        Objects.toString(result)
        Objects.toString(bitmap)
        val bean = result.valueOrNull() as BaseResponseBean?
        val list = actions.valueOrNull() as List<*>?
        emit(ImageEditUiState(bean, bitmap, list, selectedIndex, isLoading, uriFlow.value, text))
    }.stateIn(viewModelScope, whileSubscribed, ImageEditUiState(null, null, null, 0, true, null, null))

    var cache = HashMap<Any?, Bitmap>()
    val bitmapCache = HashMap<Any?, Any?>()
    val _selection = MutableStateFlow<Any?>(null)
    val selection = _selection.asStateFlow()
    var currentTag: String = ""
    val _notices = MutableSharedFlow<Any?>()
    val notices = _notices.asSharedFlow()
    val commands = MutableSharedFlow<Any?>()
    val _overlay = MutableStateFlow<Any?>(null)
    val overlay = _overlay.asStateFlow()

    suspend fun emitBitMap(bitmap: Bitmap?) {
        bitmapSyncFlow.emit(bitmap)
    }

    suspend fun setImage(uri: Uri?) {
        // Per-image state is cleared before the new uri is published. Collectors reacting to the
        // uri then never see results of the previous image.
        _progress.emit(null)
        bitmapSyncFlow.emit(null)
        _pendingRequest.emit(null)
        _overlay.emit(null)
        _pendingResult.emit(null)

        // Fresh maps replace the old ones rather than clearing them.
        cache = HashMap()
        resultBitmap = null
        resultCache = HashMap()
        // uriChannel.emit runs while this string is built. It is the step that publishes the new
        // uri, and it runs last.
        val message = "!!!!!!!change4Pic $uri result ${uriChannel.emit(uri)}"
    }

    fun initAction(p: Int) = viewModelScope.launch { actionChannel.send(p) }.let { Unit }

    fun rotate(angle: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // Throws ClassCastException unless the current action is an AgingAction.
        val actionState = currentAction.value as AgingAction
        // Returns null when nothing is cached for that age. Otherwise it returns a new filtered
        // bitmap, and the cached one is left as is.
        return cache[actionState.age]?.let { Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true) }
    }

    fun save() {
        logEvent(currentAction.value, "c000_save", null)
        // Saving re-runs the result load through refreshTrigger.
        viewModelScope.launch { refreshTrigger.emit(Unit) }
    }

    fun editImage(scale: ImageScale) = viewModelScope.launch { _scale.emit(scale) }.let { Unit }

    fun loadImage(uri: Uri) = viewModelScope.launch { setImage(uri) }.let { Unit }

    fun selectAction(action: BaseAction) = viewModelScope.launch { actionEvents.emit(action) }.let { Unit }

    /**
     * Requires a loaded action list and a pendingIndex within it. The !! throws while the list has
     * no data, and the default -1 is out of range.
     */
    fun applyPendingAction() {
        selectedIndex = pendingIndex
        initAction(selectedIndex)
        val actions = actionListState.value.valueOrNull()!!
        selectAction((actions as List<*>)[pendingIndex] as BaseAction)
    }
}
