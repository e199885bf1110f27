package app.beforeafter

import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.fragment.save.SaveFragment

/**
 * Mode 0 gives the NavController of the host, and any other mode finishes the activity.
 */
class SaveFragmentLambda(
    private val fragment: SaveFragment,
    private val mode: Int
) : () -> Any? {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. The Any?
     * return covers both branches.
     */
    override fun invoke() = when (mode) {
        0 -> NavHostFragment.findNavController(fragment)
        else -> fragment.requireActivity().finish()
    }
}
