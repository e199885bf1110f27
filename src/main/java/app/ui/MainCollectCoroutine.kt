package app.ui

import com.dorlevan.cam.activity.MainActivity

/**
 * Suspends while uiEvent keeps emitting; each value toggles the top mask.
 */
suspend fun collectMainUi(activity: MainActivity) {
    val viewModel: HomeVideoState = activity.viewModel
    val uiEvent = viewModel.uiEvent
    uiEvent.collect(MainUiCollector(activity, 0))
}
