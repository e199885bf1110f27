package app.filter

import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * Leaves the filter screen when nothing was changed, so there is nothing to save.
 */
class UnchangedFilterTask(private val fragment: Filter2Fragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!NavHostFragment.findNavController(fragment).popBackStack()) {
            fragment.requireActivity().finish()
        }
    }
}
