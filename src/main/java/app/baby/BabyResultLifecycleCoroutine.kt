/*
 * Runs observeBabyResult each time the lifecycle reaches the given state and cancels the
 * collectors it launched when the lifecycle falls below it. The subscriptions and click listeners
 * are set up again on each return.
 */
package app.baby

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.baby.BabyResultFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.babyResultLifecycle(
    lifecycleOwner: Fragment,
    state: Lifecycle.State,
    fragment: BabyResultFragment,
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        observeBabyResult(fragment)
    }
}
