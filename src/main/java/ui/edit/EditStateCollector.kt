package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditState(fragment: EditFragment) {
    // Uses index 0; the other EditFragment collectors pass 1 through 7.
    fragment.viewModel.editFlow.collect(EditCallback(fragment,0))
}
