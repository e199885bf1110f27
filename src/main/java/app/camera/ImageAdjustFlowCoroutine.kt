/*
 * Clears the view model's image, then dismisses the crop view model's current value.
 */
package app.camera

import com.dorlevan.cam.fragment.camera.ImageAdjustFragment

suspend fun imageAdjustFlow(fragment: ImageAdjustFragment) {
    fragment.apply {
        viewModel.run {
            setImage(null)
            (cropViewModel.value).dismiss()
        }
    }
}
