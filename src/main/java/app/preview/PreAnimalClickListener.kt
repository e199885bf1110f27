/*
 * Handles clicks for the animal test preview, with index choosing the action. Indexes 0 to 2
 * select items 1 to 3. Any other index records an analytics event, opens GuideActivity and
 * finishes the hosting activity.
 */
package app.preview

import app.util2.trackEvent
import android.content.Intent
import android.view.View
import com.dorlevan.cam.activity.GuideActivity
import com.dorlevan.cam.fragment.func_preview.PreAnimalTestFragment

class PreAnimalClickListener(val fragment: PreAnimalTestFragment, val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                fragment.selectItem(1)
            }

            1 -> {
                fragment.selectItem(2)
            }

            2 -> {
                fragment.selectItem(3)
            }

            else -> {
                // The tracked event is configured by PreAnimalConfigAction with index 1, which
                // sets position "3".
                trackEvent("c000_function_page", PreAnimalConfigAction(fragment, 1))
                val context = fragment.requireContext()
                context.startActivity(Intent(context, GuideActivity::class.java))
                fragment.requireActivity().finish()
            }
        }
    }
}
