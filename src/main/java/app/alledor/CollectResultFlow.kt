/*
 * Collects the generation result flow with kind 4, which the collector handles in its error and
 * navigation branch.
 */
package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import kotlinx.coroutines.CoroutineScope

class CollectResultFlow(private val fragment: AlleDorFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.alleDorViewModel.generateResult.collect(AlleDorFlowCollector(fragment, 4))
    }
}
