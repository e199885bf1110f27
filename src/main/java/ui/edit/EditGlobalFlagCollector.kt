package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditGlobalFlag(fragment: EditFragment) {
    // Index 5, between flagFlow's 4 and altFlow's 6.
    fragment.viewModel.globalFlagFlow.collect(EditCallback(fragment,5))
}
