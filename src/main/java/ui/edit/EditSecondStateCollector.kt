package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment

suspend fun collectEditSecondState(fragment: EditFragment) {
    // Index 1; editFlow uses 0 and thirdStateFlow uses 2.
    fragment.viewModel.secondFlow.collect(EditCallback(fragment,1))
}
