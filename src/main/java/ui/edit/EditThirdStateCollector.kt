package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditThirdState(fragment: EditFragment) {
    // Index 2 follows secondFlow's 1; loadStateFlow takes 3.
    fragment.viewModel.thirdStateFlow.collect(EditCallback(fragment,2))
}
