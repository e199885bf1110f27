package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditFlag(fragment: EditFragment) {
    // Index 4; globalFlagFlow uses 5, altFlow 6, videoFlagFlow 7.
    fragment.viewModel.flagFlow.collect(EditCallback(fragment,4))
}
