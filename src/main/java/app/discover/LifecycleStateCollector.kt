package app.discover

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class LifecycleStateCollector(
    private val hostFragment: Fragment,
    private val currentState: Lifecycle.State,
    private val fragment: DiscoverFragment
) {

    suspend fun collect() {
        val ls = hostFragment.lifecycle
        // The host fragment's lifecycle, not the discover fragment's, is passed with currentState.
        // While it is at least currentState, the grid follows the combined list and media state
        // and a failed module refresh recomputes the empty state.
        ls.repeatOnLifecycle(currentState) {
            launch { CombinedStateCollector(fragment).collect() }
            launch { SecondaryStateCollector(fragment).collect() }
        }
    }
}
