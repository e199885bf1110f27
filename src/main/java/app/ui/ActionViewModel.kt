/*
 * Supplies the main screens with action catalogs as StateFlows. The constructor asks one
 * PrinoLiaFlowSource for a flow per ActionType and turns each into an eagerly shared StateFlow
 * that starts at Loading, so every load begins when the view model is created. Groups of these
 * flows are combined into the editable, segment and color list states and a visibility flag, and
 * the home video source gets its own flow. Several action objects are built with fixed icons and
 * keys. A network listener and a fetch launched last drive the module config refresh.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import adinit.scopeFor
import adstate.StateListener
import app.pipeline.PrinoLiaFlowSource
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.ConstellationAction
import result.Loading
import result.Result
import app.util.FlowDefaults
import app.util.appContext
import com.dorlevan.cam.main.action.ActionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ActionViewModel : ViewModel {
    val loadingStates: HashMap<String, String>
    val resultStates: HashMap<String, String>
    /**
     * Current discover item. actionStates re-shares it under FlowDefaults.sharingPolicy, and shows
     * an empty DiscoverItemData before sharing starts.
     */
    val actionState: MutableStateFlow<DiscoverItemData>
    val actionStates: StateFlow<DiscoverItemData>
    val actionChannel: MutableStateFlow<Boolean>
    val actionFlow: StateFlow<Boolean>
    val lorvaNexAction: LorvaNexAction
    val constellationAction: ConstellationAction
    val bodyEditorAction: BodyEditorAction
    val bodySegAction: BodySegAction
    val bodySegColorAction: BodySegAction
    val editableActionsFlow: StateFlow<DiscoverUiData>
    val homeVideoFlow: StateFlow<Any?>
    val segmentActionsFlow: StateFlow<HomeUiData>
    val colorActionsFlow: StateFlow<NewStateData>
    val visibilityFlow: StateFlow<Boolean>
    /**
     * Created with no replay and no buffer, as is resultFlow. Emit suspends until every current
     * collector has taken the value, and a value emitted while nobody collects is dropped.
     */
    val eventFlow: MutableSharedFlow<Any>
    val resultFlow: MutableSharedFlow<Any>

    /**
     * true asks for a module config refresh (ModuleCacheRefresher keeps a cache younger than 8 h).
     */
    val moduleFlow: MutableSharedFlow<Boolean> = MutableSharedFlow<Boolean>(1).apply { tryEmit(true) }

    /**
     * Failures of the module config refresh.
     */
    val errorFlow: MutableSharedFlow<Exception> = MutableSharedFlow()

    /**
     * Collected by the discover screen's FilterStateCollector; no code emits into it yet.
     */
    val filterFlow: MutableSharedFlow<Any?> = MutableSharedFlow()

    constructor() : super() {
        val actionDataSource: PrinoLiaFlowSource = PrinoLiaFlowSource(true)
        // Eagerly starts collecting at once in viewModelScope, whether or not a screen observes.
        // Loading is what the combinations below see until this source delivers. Each of these
        // StateFlows is collected once and reused by every combination that lists it.
        val agingActions = actionDataSource.loadFlowFor(ActionType.ACTION_AGING).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val cartoonActions = actionDataSource.loadFlowFor(ActionType.ACTION_CARTOON_MODULE).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val hairActions = actionDataSource.loadFlowFor(ActionType.ACTION_HAIR).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val swapActions = actionDataSource.loadFlowFor(ActionType.ACTION_SWAP).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val animalActions = actionDataSource.loadFlowFor(ActionType.ACTION_ANIMAL).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        actionDataSource.loadFlowFor(ActionType.ACTION_CONSTELLATION).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val funnyFaceActions = actionDataSource.loadFlowFor(ActionType.ACTION_FUNNY_FACE).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val prinoLiaViewActions = actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_VIEW).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val prinoLiaFootballActions = actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_FOOTBALL).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val prinoLiaColorActions = actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_COLOR).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val prinoLiaGraffitiActions = actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_GRAFFITI).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val homeVideoRaw = actionDataSource.loadFlowFor(ActionType.ACTION_HOME_VIDEO).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val alleDorActions = actionDataSource.loadFlowFor(ActionType.ACTION_AI_ART).stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        loadingStates = HashMap()
        resultStates = HashMap()
        actionState = MutableStateFlow(DiscoverItemData())
        actionStates = actionState.stateIn(viewModelScope, FlowDefaults.sharingPolicy, DiscoverItemData())
        // Whether the discover list is scrolled to its top; setting the value never suspends,
        // and a slow collector gets the newest value.
        actionChannel = MutableStateFlow(true)
        actionFlow = actionChannel.asStateFlow()

        lorvaNexAction = LorvaNexAction()
        lorvaNexAction.icon3 = R.drawable.pop_anim
        lorvaNexAction.iconIndex = R.drawable.ic_pro
        lorvaNexAction.key2 = "animal1.png"

        constellationAction = ConstellationAction()
        constellationAction.iconIndex = R.drawable.option_9_select

        bodyEditorAction = BodyEditorAction()
        bodyEditorAction.iconIndex = R.drawable.ic_pro

        // The two BodySegAction instances differ by level, key, title and icons. Each key is
        // "body" followed by its level, so 10 gives "body10" and 60 gives "body60".
        bodySegAction = BodySegAction()
        bodySegAction.level = 10
        bodySegAction.key = "body10"
        bodySegAction.title = "Body shape"
        bodySegAction.iconIndex = R.drawable.proite_10
        bodySegAction.icon = R.drawable.proite_3

        bodySegColorAction = BodySegAction()
        bodySegColorAction.level = 60
        bodySegColorAction.key = "body60"
        bodySegColorAction.title = "Body color"
        bodySegColorAction.icon = R.drawable.proite_8
        bodySegColorAction.iconIndex = R.drawable.proite_21

        // The cast is unchecked and erased, so a value that is not DiscoverUiData would fail only
        // where a collector reads it. DiscoverUiData(null, null, true) is the value seen until
        // flowCombiner emits.
        @Suppress("UNCHECKED_CAST")
        editableActionsFlow = flowCombiner(arrayOf(agingActions, cartoonActions, hairActions, swapActions, animalActions, funnyFaceActions, prinoLiaFootballActions, alleDorActions)).stateIn(
            viewModelScope, FlowDefaults.sharingPolicy,
            DiscoverUiData(null, null, true)
        ) as StateFlow<DiscoverUiData>

        // Built from the home video source alone. An empty list is the value until
        // collectFlowLambda emits.
        homeVideoFlow = collectFlowLambda(homeVideoRaw).stateIn(
            viewModelScope, SharingStarted.Eagerly, emptyList<Any?>()
        )

        // Unlike editableActionsFlow, this also takes the view, color and graffiti segmentation
        // sources, eleven in all. The initial HomeUiData has all eight fields null.
        @Suppress("UNCHECKED_CAST")
        segmentActionsFlow = indexedFlowCombiner(arrayOf(agingActions, cartoonActions, hairActions, swapActions, animalActions, funnyFaceActions, prinoLiaViewActions, prinoLiaFootballActions, prinoLiaColorActions, prinoLiaGraffitiActions, alleDorActions)).stateIn(
            viewModelScope, FlowDefaults.sharingPolicy,
            HomeUiData(null, null, null, null, null, null, null, null)
        ) as StateFlow<HomeUiData>

        // Takes the same sources as segmentActionsFlow except the AI art one, ten in all.
        @Suppress("UNCHECKED_CAST")
        colorActionsFlow = combineFlowLambda(arrayOf(agingActions, cartoonActions, hairActions, swapActions, animalActions, funnyFaceActions, prinoLiaViewActions, prinoLiaFootballActions, prinoLiaColorActions, prinoLiaGraffitiActions)).stateIn(
            viewModelScope, FlowDefaults.sharingPolicy,
            NewStateData(null, null, null, null, null, null)
        ) as StateFlow<NewStateData>

        // combineTransform passes the latest values in argument order, so r[0] to r[3] are aging,
        // cartoon, hair and swap. Each source is a StateFlow already holding Loading, so the block
        // runs at once and again on any change of the four. The flag starts as true.
        visibilityFlow = combineTransform(agingActions, cartoonActions, hairActions, swapActions) { r ->
            ConditionalEmitter().invoke(this, r[0] as Result, r[1] as Result, r[2] as Result, r[3] as Result)
        }.stateIn(
            viewModelScope, FlowDefaults.sharingPolicy,
            true
        )

        // The callback is registered against the application context rather than an activity:
        // each change of the network state is sent to moduleFlow, so a returning network
        // refreshes the module config.
        scopeFor(appContext(), object : StateListener {
            override fun onStateChanged(available: Boolean) {
                // Each callback launches its own coroutine, so a burst of network changes can lead
                // to several emissions.
                viewModelScope.launch { BooleanEmitter(this@ActionViewModel, available).invoke() }
            }
        })
        eventFlow = MutableSharedFlow()
        resultFlow = MutableSharedFlow()
        // Launched after every property is assigned. viewModelScope dispatches with
        // Main.immediate, so the fetch may start running before the constructor returns.
        viewModelScope.launch { ModuleFetchStarter(this@ActionViewModel).invoke() }
    }
}
