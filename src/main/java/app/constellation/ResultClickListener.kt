/*
 * Makes a click listener for the result screen: action 0 steps back in navigation, and any other
 * code closes the cover and finishes the activity.
 */
package app.constellation

import android.view.View
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment

@JvmName("ResultClickListener")
fun ConstellationResultFragment.ResultClickListener(action: Int): View.OnClickListener = object :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                animationParam.value.navigateUp()
            }

            else -> {
                closeCover()
                requireActivity().finish()
            }
        }
    }
}
