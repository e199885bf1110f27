/*
 * Loads each emitted before-image bitmap into the save screen's before view.
 */
package app.beforeafter

import com.dorlevan.cam.fragment.save.SaveFragment

suspend fun collectSaveFragmentOriginImage(fragment: SaveFragment) {
    fragment.viewModel.beforeBitmapFlow.collect(SaveBitmapLoader(fragment, 1))
}
