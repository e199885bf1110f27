/*
 * Forwards every click to AlleDorFragment.onScaleClicked for the held fragment with
 * ImageScale.Scale34. The clicked view itself is not used.
 */
package app.alledor

import android.view.View
import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import com.dorlevan.cam.shared.data.bean.ImageScale

class Scale34ClickListener(private val fragment: AlleDorFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        AlleDorFragment.onScaleClicked(fragment, ImageScale.Scale34)
    }
}
