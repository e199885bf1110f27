/*
 * Loads the original image for the save screen only when the current action is a FunnyFaceAction.
 */
package app.beforeafter

import com.dorlevan.cam.fragment.save.SaveFragment
import com.dorlevan.cam.main.action.FunnyFaceAction

suspend fun collectSaveFragmentFunnyFace(fragment: SaveFragment) {
    val action = fragment.viewModel.currentAction.value
    if (action !is FunnyFaceAction) return
    fragment.viewModel.originImageFlow.collect(SaveBitmapLoader(fragment, 2))
}
