package app.beforeafter

import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.fragment.save.SaveVideoFragment

/**
 * Kind 0 yields a value built from the host activity; any other kind closes the activity.
 */
class SaveVideoActivityProvider(
    private val fragment: SaveVideoFragment,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // requireActivity throws IllegalStateException if the fragment is not attached.
                NavHostFragment.findNavController(fragment)
            }
            else -> {
                fragment.requireActivity().finish()
                // Unit keeps both branches within the Any? return type.
                Unit
            }
        }
    }
}
