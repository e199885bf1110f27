package ui.edit

import com.dorlevan.cam.fragment.edit.EditVideoFragment

suspend fun collectEditVideoSecondState(fragment: EditVideoFragment) {
    // Index 2; the videoFlow collector passes 1 to the same callback type.
    fragment.viewModel.videoStateFlow.collect(EditVideoCallback(fragment, 2))
}
