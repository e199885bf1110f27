package app.ui

import androidx.lifecycle.ViewModel
import app.pipeline.PrinoLiaFlowSource
import app.pipeline.PrinoLiaFlowSourceImpl
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.ConstellationAction
import app.callback.CallbackDispatcher
import result.Loading
import app.util.FlowDefaults
import app.util.appContext
import app.util2.stateIn
import rf.EmptyList
import u4.ViewModelScopes
import xi.BufferOverflow
import com.dorlevan.cam.main.action.ActionType
import yi.CombineFlowBlock
import yi.EditFlagFlow
import yi.EditStateFlow
import yi.EditVideoFlow
import yi.FlowBuilder
import yi.MutableFlow
import yi.SharedFlowFactory
import yi.ValueFlowFactory
import z8.OssClientHolder

/**
 * Keeps one state flow per action type, each seeded with Loading, and builds the screens' combined
 * lists from them in the view model's scope.
 */
class ActionViewModel : ViewModel {
    val loadingStates: HashMap<Any, Any?>
    val resultStates: HashMap<Any, Any?>
    val actionState: EditFlagFlow
    val actionStates: EditVideoFlow
    val actionChannel: MutableFlow
    val actionFlow: EditStateFlow
    val lorvaNexAction: LorvaNexAction
    val constellationAction: ConstellationAction
    val bodyEditorAction: BodyEditorAction
    val bodySegAction: BodySegAction
    val bodySegColorAction: BodySegAction
    val editableActionsFlow: EditVideoFlow
    val homeVideoFlow: EditVideoFlow
    val segmentActionsFlow: EditVideoFlow
    val colorActionsFlow: EditVideoFlow
    val visibilityFlow: EditVideoFlow
    val eventFlow: MutableFlow
    val resultFlow: MutableFlow

    constructor() : super() {
        val actionDataSource: PrinoLiaFlowSource = PrinoLiaFlowSourceImpl(true)
        // A single data source serves every action type; each type gets its own shared state flow.
        val agingActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_AGING), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val cartoonActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_CARTOON_MODULE), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val hairActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_HAIR), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val swapActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_SWAP), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val animalActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_ANIMAL), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_CONSTELLATION), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val funnyFaceActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_FUNNY_FACE), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val prinoLiaViewActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_VIEW), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val prinoLiaFootballActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_FOOTBALL), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val prinoLiaColorActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_COLOR), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val prinoLiaGraffitiActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_IMAGE_SEG_GRAFFITI), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val homeVideoRaw = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_HOME_VIDEO), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        val alleDorActions = stateIn(actionDataSource.loadFlowFor(ActionType.ACTION_AI_ART), ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, Loading)
        loadingStates = HashMap()
        resultStates = HashMap()
        actionState = ValueFlowFactory.create(ActionUiState())
        actionStates = stateIn(actionState, ViewModelScopes.scopeOf(this), FlowDefaults.sharingPolicy, ActionUiState())
        // One extra buffer slot with DROP_OLDEST means emitting never suspends, and a slow
        // collector gets the newest action while older ones are dropped.
        actionChannel = SharedFlowFactory.create(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        actionFlow = EditStateFlow(actionChannel)

        // These actions are built here with drawable resources and do not come from the data
        // source.
        lorvaNexAction = LorvaNexAction()
        lorvaNexAction.icon3 = R.drawable.pop_anim
        lorvaNexAction.iconIndex = R.drawable.ic_pro
        lorvaNexAction.key2 = "animal1.png"

        constellationAction = ConstellationAction()
        constellationAction.iconIndex = R.drawable.option_9_select

        bodyEditorAction = BodyEditorAction()
        bodyEditorAction.iconIndex = R.drawable.ic_pro

        bodySegAction = BodySegAction()
        bodySegAction.level = 10
        bodySegAction.iconIndex = R.drawable.proite_10
        bodySegAction.icon = R.drawable.proite_3

        // This is a second BodySegAction that differs from the first only in level and icons.
        bodySegColorAction = BodySegAction()
        bodySegColorAction.level = 60
        bodySegColorAction.icon = R.drawable.proite_8
        bodySegColorAction.iconIndex = R.drawable.proite_21

        // The flows go to the combiner in array order. The initial ActionListEvent holds until the
        // combiner first emits.
        editableActionsFlow = stateIn(
            FlowBuilder(FlowCombiner(arrayOf(agingActions, cartoonActions, hairActions, swapActions, animalActions, funnyFaceActions, prinoLiaFootballActions, alleDorActions), null, this)),
            ViewModelScopes.scopeOf(this), FlowDefaults.sharingPolicy,
            ActionListEvent(null, null, true)
        )

        // Home video uses the source sharing policy, not the one used for the derived lists, and
        // it starts as an empty list rather than Loading.
        homeVideoFlow = stateIn(
            FlowBuilder(CollectFlowLambda(homeVideoRaw, null, this)),
            ViewModelScopes.scopeOf(this), OssClientHolder.sharingStarted, EmptyList
        )

        // The sources are the same as above, plus the image-seg view, color and graffiti flows.
        // HomeUiData starts with all eight fields null.
        segmentActionsFlow = stateIn(
            FlowBuilder(IndexedFlowCombiner(arrayOf(agingActions, cartoonActions, hairActions, swapActions, animalActions, funnyFaceActions, prinoLiaViewActions, prinoLiaFootballActions, prinoLiaColorActions, prinoLiaGraffitiActions, alleDorActions), null, this)),
            ViewModelScopes.scopeOf(this), FlowDefaults.sharingPolicy,
            HomeUiData(null, null, null, null, null, null, null, null)
        )

        // The ten sources here leave out AI art. NewStateData starts with all six fields null.
        colorActionsFlow = stateIn(
            FlowBuilder(CombineFlowLambda(arrayOf(agingActions, cartoonActions, hairActions, swapActions, animalActions, funnyFaceActions, prinoLiaViewActions, prinoLiaFootballActions, prinoLiaColorActions, prinoLiaGraffitiActions), null, this)),
            ViewModelScopes.scopeOf(this), FlowDefaults.sharingPolicy,
            NewStateData(null, null, null, null, null, null)
        )

        // It is built from only the first four type flows and reads true until the block first
        // emits.
        visibilityFlow = stateIn(
            FlowBuilder(CombineFlowBlock(arrayOf(agingActions, cartoonActions, hairActions, swapActions), null, ConditionalEmitter(null))),
            ViewModelScopes.scopeOf(this), FlowDefaults.sharingPolicy,
            true
        )

        // The callback is registered against the application context rather than an activity.
        ViewModelScopes.register(appContext(), CallbackDispatcher(21, this))
        eventFlow = SharedFlowFactory.create()
        resultFlow = SharedFlowFactory.create()
    }
}
