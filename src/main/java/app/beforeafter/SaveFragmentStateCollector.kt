/*
 * Posts each non-null bitmap from bitmapState to the result view.
 */
package app.beforeafter

import com.dorlevan.cam.fragment.save.SaveFragment

suspend fun collectSaveFragmentState(fragment: SaveFragment) {
    fragment.viewModel.bitmapState.collect(SaveBitmapLoader(fragment, 0))
}
