/*
 * Suspend function object that waits 1.5 seconds, then dismisses the fragment's loading helper.
 * Cancelling the coroutine during the wait skips the dismissal.
 */
package app.hair

import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HairDelayedReset(private val fragment: HairFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L)
        fragment.loadingHelper.value.dismiss()
    }
}
