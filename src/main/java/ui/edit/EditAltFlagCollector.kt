package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditAltFlag(fragment: EditFragment) {
    // Index 6; each EditFragment collector passes its own index from 0 to 7.
    fragment.viewModel.altFlow.collect(EditCallback(fragment,6))
}
