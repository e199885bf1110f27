package app.alledor

import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.fragment.ai_art.AlleDorResultFragment

/**
 * kind 0 yields the NavController of the host. Any other kind clicks the back view and yields
 * Unit.
 */
class AlleDorResultFragmentLambda(private val fragment: AlleDorResultFragment, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> NavHostFragment.findNavController(fragment)
            else -> {
                fragment.binding.ivBack.callOnClick()
                Unit
            }
        }
    }
}
