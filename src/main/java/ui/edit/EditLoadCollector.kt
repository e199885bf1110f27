package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditLoad(fragment: EditFragment) {
    // Index 3; suspends until loadStateFlow completes or the coroutine is cancelled.
    fragment.viewModel.loadStateFlow.collect(EditCallback(fragment,3))
}
