package app.discover

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class LifecycleStateCollector(
    private val hostFragment: Fragment,
    private val currentState: Lifecycle.State,
    private val fragment: DiscoverFragment
) {

    suspend fun collect() {
        val ls = hostFragment.lifecycle
        // The host fragment's lifecycle, not the discover fragment's, is passed with currentState.
        androidx.camera.core.impl.utils.executor.h_2.z(ls, currentState, DiscoverStateBlock(fragment))
    }
}
