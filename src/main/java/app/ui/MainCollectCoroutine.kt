package app.ui

import com.dorlevan.cam.activity.MainActivity

/**
 * Toggles MainActivity's top mask for each Boolean the view model's actionFlow emits.
 */
suspend fun collectMainUi(activity: MainActivity) {
    val viewModel: ActionViewModel = activity.viewModel
    val uiEvent = viewModel.actionFlow
    uiEvent.collect(MainUiCollector(activity, 0))
}
