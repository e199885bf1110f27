/*
 * A suspend lambda that, when launched in a coroutine scope, collects the fragment's mainViewModel
 * events into EventCollector.
 */
package app.prinolia

import com.dorlevan.cam.fragment.image_seg.PrinoLiaFragment
import events.EventCollector
import kotlinx.coroutines.CoroutineScope

class ObserveStateLambda(
    private val capturedState: PrinoLiaFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        capturedState.mainViewModel.events.collect(EventCollector)
    }
}
