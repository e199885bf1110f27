package app.hair

import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects itemsState into the hair-list collector (kind 1). That collector also calls
 * notifyDataSetChanged.
 */
class HairListSuspend(
    val fragment: HairFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.viewModel.itemsState
        val collector = HairResultCollector(fragment, 1)
        // Collecting a StateFlow never completes; this ends when the coroutine is cancelled.
        flow.collect(collector)
    }
}
