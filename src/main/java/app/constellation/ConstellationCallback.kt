package app.constellation

import app.viewbinding.ConstellationBinding
import com.dorlevan.cam.fragment.constellation.ConstellationFragment

// Callback function variants for ConstellationFragment

class ConstellationCallback(
    private val fragment: ConstellationFragment,
    private val id: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // id 0 passes the hosting activity to a7.b_2.T. Any other id clicks clickableView and
        // requires binding to be non-null.
        return when (id) {
            0 -> {
                val activity = fragment.requireActivity()
                a7.b_2.T(activity)
            }
            else -> {
                (fragment.binding!! as ConstellationBinding).clickableView.callOnClick()
                Unit
            }
        }
    }
}
