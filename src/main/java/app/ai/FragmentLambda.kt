package app.ai

import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * Variant 0 returns the NavController of the host. Any other variant acts as a back
 * tap.
 */
class FragmentLambda(
    private val fragment: AlleDorFourGridFragment,
    private val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> NavHostFragment.findNavController(fragment)
            else -> {
                (fragment.binding as FragmentAlleDorFourGridBinding).ivBack.callOnClick()
                Unit
            }
        }
    }
}
