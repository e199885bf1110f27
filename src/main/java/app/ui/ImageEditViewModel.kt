package app.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.lifecycle.ViewModel
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import analytics.logEvent
import app.pipeline.PrinoLiaFlowSource
import app.util.FlowDefaults
import app.util.appContext
import coil.imageLoader
import coil.request.ImageRequest
import result.Result as ActionRecord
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import result.valueOrNull
import com.dorlevan.cam.main.action.ActionType
import com.dorlevan.cam.main.action.ActionFactory
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import actiontask.AiActionDispatcher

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
    val prinoLiaSource = PrinoLiaFlowSource(false)

    /** The image picker and camera flags of the function screens. */
    var isPickingImage = false
    var cameraClosed = false
    var isProcessing = false

    /** The AI dispatcher of the last uploaded picture, rebuilt when its URL changes. */
    var currentItem: AiActionDispatcher? = null

    /** Flags and ticks read by the edit and video screens. */
    var category = ""
    var styleName = ""
    val videoFlagFlow = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)
    val delayStateFlow = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)

    /** The last picture sent for aging, and the aging results kept per age. */
    var lastBitmap: Bitmap? = null
    val pendingBitmaps = HashMap<Int, Any?>()

    /** Messages for the user (toasts). */
    val eventChannel = Channel<String>(Channel.UNLIMITED)

    /** True while a result video downloads. */
    val errorState = MutableStateFlow(false)

    /** Downloaded result videos by URL, and the URL whose file is ready. */
    val renderCache = HashMap<String, String>()
    val readySignal = MutableSharedFlow<String>(1, 1, BufferOverflow.DROP_OLDEST)

    /** Uris of saved pictures (null when saving failed), for pictures and for saved videos. */
    val submitEvents = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)
    val deleteEvents = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)

    /** Results of the current action's request, and of the aging request, for the save screens. */
    val exportSignal = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)
    val finishSignal = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)

    /** Uploads of a picture, finished ones carry the upload info. */
    val pickEvents = MutableSharedFlow<AliUploadInfo>(1, 1, BufferOverflow.DROP_OLDEST)
    /** The last picture uploaded (AliUploadCollector); while one is held CartoonFlow uploads none. */
    val cachedResultFlow = pickEvents.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Faces found in the current picture (ML Kit faces), with their change signals. */
    val actionList = ArrayList<Any?>()
    val shareEvents = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)
    val cleanupSignal = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)

    /** Result pictures of the body and aging actions. */
    val bodyEditorAction = MutableSharedFlow<ImageData>(1, 1, BufferOverflow.DROP_OLDEST)
    val editableActionsFlow = MutableSharedFlow<LoadState>(1, 1, BufferOverflow.DROP_OLDEST)
    val resultStateFlow = MutableStateFlow<LoadState?>(null)

    /**
     * Capacity 1 with DROP_OLDEST means send never suspends, and a newer index replaces one not
     * yet received. Collectors only see the latest requested index.
     */
    val actionChannel = Channel<Int>(1, BufferOverflow.DROP_OLDEST)
    val actionFlow = actionChannel.receiveAsFlow().shareIn(viewModelScope, FlowDefaults.sharingPolicy)

    /**
     * Replay 1 plus one extra slot with DROP_OLDEST: emit never suspends, and a late collector
     * still gets the last selected action.
     */
    val actionEvents = MutableSharedFlow<BaseAction>(1, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Holds the ACTION_NULL action until selectAction emits a real one.
     */
    val currentAction: StateFlow<BaseAction> =
        actionEvents.stateIn(viewModelScope, SharingStarted.Eagerly, ActionFactory.createAction(ActionType.ACTION_NULL))

    val uriChannel = MutableSharedFlow<Uri?>(1, 1, BufferOverflow.DROP_OLDEST)
    val uriFlow = uriChannel.asSharedFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val _pendingBitmap = MutableStateFlow<Bitmap?>(null)
    val pendingBitmapFlow = _pendingBitmap.asStateFlow()

    val _mask = MutableStateFlow<Bitmap?>(null)
    val maskFlow = _mask.asStateFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val _scale = MutableStateFlow<ImageScale>(ImageScale.Scale11)
    val scaleFlow = _scale.asStateFlow()

    /** The AI-art style list. */
    val alleDorActions: StateFlow<LoadState> =
        prinoLiaSource.loadFlowFor(ActionType.ACTION_AI_ART).map { it as LoadState }.stateIn(viewModelScope, SharingStarted.Lazily, Loading)

    val actionListState: StateFlow<LoadState> = flow<Any?> { collectFlowInto(currentAction, this@ImageEditViewModel, this) }
        .map { it as LoadState }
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
        .stateIn(viewModelScope, SharingStarted.Lazily, Loading)

    val refreshTrigger = MutableSharedFlow<Unit>()
    /**
     * The picture of each new uri, loaded through Coil; null for no uri or an unreadable picture.
     */
    val uriChanges: Flow<ImageData?> = uriFlow.map { uri ->
        if (uri == null) return@map null
        val request = ImageRequest.Builder(appContext()).data(uri).allowHardware(false).build()
        val drawable = appContext().imageLoader.execute(request).drawable as? BitmapDrawable
        drawable?.bitmap?.let { ImageData(uri.toString(), it) }
    }

    /** The picked picture as a bitmap. */
    val uriDerivedFlow: Flow<Bitmap?> = uriChanges.map { it?.bmp }
    val beforeBitmapFlow: Flow<Bitmap?> = uriDerivedFlow

    /**
     * Reloads on one initial tick and on each save(), combined with the latest uri change: the
     * picture is uploaded (CartoonFlow), the current action runs on it, and its result picture is
     * shown.
     */
    private val resultState: StateFlow<LoadState> = flow<Any?> {
        val uploads = flow<Any> {
            combine(
                flow {
                    // one initial tick, then every refresh request
                    emit(Unit)
                    // refreshTrigger has no replay, so an emit made while nothing collects is
                    // dropped rather than queued.
                    emitAll(refreshTrigger)
                },
                uriChanges.filterNotNull()
            ) { _, data -> data }.collect { CartoonFlow(this@ImageEditViewModel).invoke(this, it.bmp) }
        }
        // each upload runs the current action; its results also go to exportSignal/finishSignal
        flowResultCollector(uploads, this)
    }
        .map { it as LoadState }
        .onEach { ResultHandler(this).invoke(it) }
        .stateIn(viewModelScope, SharingStarted.Lazily, Loading)

    /**
     * Results of the aging request on the uploaded cut-out of the chosen age (the edit screen
     * caches and shows each age's picture).
     */
    val globalFlagFlow = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)

    /** Result of the funny-face request and its original, for the save screens. */
    val funnyFaceResult: Flow<LoadState?> = exportSignal.map { it as LoadState? }
    val originImageFlow: Flow<LoadState?> = finishSignal.map { it as LoadState? }

    val requestEvents = MutableSharedFlow<Any?>()
    val requestCache = HashMap<Any?, Any?>()
    /** Each requested result video URL (a face swap's) is downloaded once; the URL is passed on. */
    val requestResults = flow<Any?> {
        requestEvents.collect { url ->
            videoDownloadTask(url as String?)
            _resultText.value = url as String?
            emit(url)
        }
    }.shareIn(viewModelScope, SharingStarted.Eagerly)

    val events = MutableSharedFlow<Any?>()
    val _pendingRequest = MutableStateFlow<Any?>(null)
    val _pendingResult = MutableStateFlow<Any?>(null)
    val _progress = MutableSharedFlow<Any?>(1, 1, BufferOverflow.DROP_OLDEST)
    val progress = _progress.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    var resultCache = HashMap<Any?, Any?>()
    val bitmapSyncFlow = MutableSharedFlow<Bitmap?>(1, 1, BufferOverflow.DROP_OLDEST)
    val bitmapState = bitmapSyncFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /** The picked picture (hair screen). */
    val bitmapFlow: StateFlow<Bitmap?> = uriDerivedFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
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
        @Suppress("UNCHECKED_CAST")
        val list = actions.valueOrNull() as List<Any>?
        emit(FuncUiData(bean, bitmap, list, selectedIndex, isLoading, uriFlow.value, text))
    }.stateIn(viewModelScope, FlowDefaults.sharingPolicy, FuncUiData(null, null, null, 0, true, null, null))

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

    suspend fun emitBitmap(bitmap: Bitmap?) {
        bitmapSyncFlow.emit(bitmap)
    }

    init {
        // Result pictures of the body actions are shown like any other result. An aging cut-out
        // is uploaded once per age (UploadCollector2) and aged by AgingTask (UploadCollector kind 1).
        viewModelScope.launch {
            bodyEditorAction.collect { data ->
                if (currentAction.value !is AgingAction) return@collect emitBitmap(data.bmp)
                @Suppress("UNCHECKED_CAST")
                val uploads = flow<Any?> { UploadFlowRunner(flowOf(data), this@ImageEditViewModel).invoke(this) } as Flow<Any>
                ResultCollector(this@ImageEditViewModel, uploads).invoke(globalFlagFlow)
            }
        }
        // A new choice (index) requests its result again.
        viewModelScope.launch { actionFlow.collect { IndexChangeLogger(it, this@ImageEditViewModel).invoke() } }
    }

    suspend fun setImage(uri: Uri?) {
        // Per-image state is cleared before the new uri is published. Collectors reacting to the
        // uri then never see results of the previous image.
        _progress.emit(null)
        bitmapSyncFlow.emit(null)
        _pendingRequest.emit(null)
        _overlay.emit(null)
        _pendingResult.emit(null)
        cleanupSignal.emit(null)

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
        // The result picture (bitmapState) goes to the gallery; submitEvents gets its uri.
        viewModelScope.launch(block = BitmapSaveCoroutine(this))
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

    /** Set when the video result failed and nothing is pending (edit video screen). */
    var hasError = false

    /** The action at index of the list becomes the selected one and is applied. */
    fun applyIndex2(index: Int) {
        selectedIndex = index
        initAction(index)
    }

    /** Loads the result of the current action again, e.g. after an error. */
    fun load() {
        viewModelScope.launch { refreshTrigger.emit(Unit) }
    }

    /** Copies a rendered video into the gallery; its uri (null on failure) goes to deleteEvents. */
    suspend fun saveVideoToMediaStore(name: String, file: java.io.File) {
        val uri = java.io.FileInputStream(file).use { app.util.ImageUtils.insertVideo(it, name, com.dorlevan.cam.utils.PathData.videoPath) }
        deleteEvents.emit(uri)
    }
}
