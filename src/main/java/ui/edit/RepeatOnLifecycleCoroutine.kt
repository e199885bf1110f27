/*
 * Runs EditVideoInitCoroutine for the video fragment each time the given fragment's lifecycle
 * reaches lifecycleState. The block is cancelled whenever the lifecycle falls below that state,
 * and invoke suspends until the lifecycle is destroyed.
 */
package ui.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import kotlinx.coroutines.CoroutineScope

class RepeatOnLifecycleCoroutine(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val videoFragment: EditVideoFragment
) {
    suspend operator fun invoke() {
        val lifecycle = fragment.lifecycle
        @Suppress("UNCHECKED_CAST")
        val lifecycleSuspendBlock = EditVideoInitCoroutine(videoFragment, null) as suspend CoroutineScope.() -> Unit
        lifecycle.repeatOnLifecycle(lifecycleState, lifecycleSuspendBlock)
    }
}
