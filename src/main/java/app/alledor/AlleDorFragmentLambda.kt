package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * kind 0 yields the NavController of the host. Any other kind clicks the back view and yields
 * Unit.
 */
class AlleDorFragmentLambda(private val fragment: AlleDorFragment, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return NavHostFragment.findNavController(fragment)
            }
            else -> {
                // Throws unless the fragment's binding is set.
                val binding = fragment.binding
                binding.ivBack.callOnClick()
                return Unit
            }
        }
    }
}
