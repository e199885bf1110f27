/*
 * Runs SaveFragmentCollectBlock for the save fragment each time the given lifecycle reaches the
 * state, and cancels it when the lifecycle falls below that state.
 */
package app.beforeafter

import androidx.fragment.app.Fragment
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.save.SaveFragment

suspend fun collectSaveFragmentLifecycle(
    fragment: Fragment,
    lifecycleState: androidx.lifecycle.Lifecycle.State,
    saveFragment: SaveFragment,
) {
    fragment.lifecycle.repeatOnLifecycle(lifecycleState, SaveFragmentCollectBlock(saveFragment))
}
