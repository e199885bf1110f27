/*
 * Each handler serves one fixed role chosen by id, and the same object works as a click callback
 * and as a one-argument function. Id 0 fills an analytics event builder with the fragment's
 * entrance and current scale style. Every other id treats the argument as a clicked view. Id 1
 * navigates to a fixed destination. Id 2 either finishes the activity or refreshes the view model.
 * Any other id saves the current picture.
 */
package app.alledor

import android.view.View
import analytics.AnalyticsEventBuilder
import com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment
import com.dorlevan.cam.utils.PathData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AlleDorResultClickHandler(
    val fragment: AlleDorResultFragment,
    val id: Int
) : (Any?) -> Unit {

    fun onClick(view: View) {
        when (id) {
            1 -> fragment.navController.navigate(2131297105, null)
            2 -> {
                // While originalPath still holds InitialState the activity is closed; otherwise
                // refreshResults launches clearState in the view model scope.
                if (fragment.alleDorViewModel.originalPath.value is InitialState) {
                    fragment.requireActivity().finish()
                } else {
                    fragment.alleDorViewModel.refreshResults()
                }
            }
            else -> {
                val data = PathData
                val picturePath = data.picturePath
                val pictureName = data.getPictureName()
                // lifecycleScope ties the save to the fragment's lifecycle, so it is cancelled
                // when that lifecycle is destroyed.
                fragment.lifecycleScope
                    .launch { fragment.saveImage(pictureName, picturePath) }
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                // Only id 0 expects an AnalyticsEventBuilder; the other ids cast the argument to
                // View.
                val builder = p1 as AnalyticsEventBuilder
                builder.setSceneTab(fragment.initialEntrance)
                builder.setStyle(fragment.alleDorViewModel.scale.value.style.toString())
            }
            1 -> onClick(p1 as View)
            2 -> onClick(p1 as View)
            else -> onClick(p1 as View)
        }
    }
}
