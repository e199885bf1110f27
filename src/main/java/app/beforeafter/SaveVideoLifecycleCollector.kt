/*
 * Runs SaveVideoCollectBlock for the save-video fragment each time the given lifecycle reaches the
 * state, and cancels it when the lifecycle falls below that state.
 */
package app.beforeafter

import androidx.fragment.app.Fragment
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.save.SaveVideoFragment

suspend fun collectSaveVideoLifecycle(
    fragment: Fragment,
    lifecycleState: androidx.lifecycle.Lifecycle.State,
    saveVideoFragment: SaveVideoFragment,
) {
    fragment.lifecycle.repeatOnLifecycle(lifecycleState, SaveVideoCollectBlock(saveVideoFragment))
}
