/*
 * Runs a ConstellationStarter body, built for the given fragment, whenever this fragment's
 * lifecycle is at least the given state.
 */
package app.constellation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.dorlevan.cam.fragment.constellation.ConstellationFragment

@JvmName("collectOnLifecycle")
suspend fun Fragment.collectOnLifecycle(
    state: Lifecycle.State,
    constellationFragment: ConstellationFragment,
) {
    // repeatOnLifecycle starts the block on reaching the state and cancels it on falling below,
    // and returns only once the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(state) {
        @Suppress("UNCHECKED_CAST")
        (ConstellationStarter(constellationFragment, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }
}
