/*
 * Runs a LifecycleCollectTask for the hair fragment each time the given fragment's lifecycle
 * reaches the given state, and cancels it when the lifecycle falls below that state.
 */
package app.hair

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.hair.HairFragment

class LifecycleCollector(
    private val fragment: Fragment,
    private val lifecycle: Lifecycle.State,
    private val hairFragment: HairFragment
) {
    suspend fun collect() {
        val fragmentLifecycle = fragment.lifecycle
        val hairCollectTask = LifecycleCollectTask(hairFragment)
        fragmentLifecycle.repeatOnLifecycle(
            lifecycle, hairCollectTask
        )
    }
}
