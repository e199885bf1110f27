package app.hair

import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects headersState into the style-list collector (kind 0).
 */
class HairKeySuspend(
    val fragment: HairFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.viewModel.headersState
        val collector = HairResultCollector(fragment, 0)
        // Collecting a StateFlow never completes; this ends when the coroutine is cancelled.
        flow.collect(collector)
    }
}
