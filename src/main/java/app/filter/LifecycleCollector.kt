/*
 * Wraps repeatOnLifecycle: invoke suspends until the fragment's lifecycle is destroyed. It starts
 * the block each time the lifecycle reaches the given state and cancels it when the lifecycle
 * drops below that state. A single block instance is created and reused across restarts.
 */
package app.filter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [Filter2LifecycleBlock] each time the fragment's lifecycle reaches [lifecycle].
 */
class LifecycleCollector(
    val fragment: Fragment,
    val lifecycle: Lifecycle.State,
    val filterFragment: Filter2Fragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragmentLifecycle = fragment.lifecycle
        val block = Filter2LifecycleBlock(filterFragment)
        fragmentLifecycle.repeatOnLifecycle(lifecycle) { block.invoke(this) }
    }
}
