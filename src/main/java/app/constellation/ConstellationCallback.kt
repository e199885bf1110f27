package app.constellation

import app.lambda.EffectController
import app.viewbinding.ConstellationBinding
import com.dorlevan.cam.fragment.constellation.ConstellationFragment

// Callback function variants for ConstellationFragment

class ConstellationCallback(
    private val fragment: ConstellationFragment,
    private val id: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // id 0 gives the nav controller of the hosting activity. Any other id clicks the back
        // view and requires binding to be non-null.
        return when (id) {
            0 -> {
                val activity = fragment.requireActivity()
                EffectController(activity).navController
            }
            else -> {
                (fragment.binding!! as ConstellationBinding).ivBack.callOnClick()
                Unit
            }
        }
    }
}
