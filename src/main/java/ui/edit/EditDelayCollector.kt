package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment
import flows.collectAll

suspend fun collectEditDelay(fragment: EditFragment) {
    // The fragment only reaches delayStateFlow here; no EditCallback is attached.
    fragment.viewModel.delayStateFlow.collectAll()
}
