package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditVideoFlag(fragment: EditFragment) {
    // Index 7, the highest index passed to EditCallback here.
    fragment.viewModel.videoFlagFlow.collect(EditCallback(fragment,7))
}
