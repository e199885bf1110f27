/*
 * On any click, asks the fragment's view model to edit the image with ImageScale.Scale43, ignoring
 * the view.
 */
package app.camera

import android.view.View
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import com.dorlevan.cam.shared.data.bean.ImageScale

class Scale43ClickHandler(private val fragment: ImageAdjustFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.viewModel.editImage(ImageScale.Scale43)
    }
}
