/*
 * Sets the pending flow value as a Uri image, then shows the action tip; null throws.
 */
package app.camera

import android.net.Uri
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment

suspend fun imageAdjustUri(fragment: ImageAdjustFragment) {
    fragment.viewModel.apply {
        setImage((fragment.viewModel.pendingBitmapFlow.value!! as Uri))
    }
    ImageAdjustFragment.showActionTip(fragment)
}
