/*
 * Collects the view model's sourceUri flow into the collector's kind-2 branch, suspending for as
 * long as that flow runs.
 */
package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import kotlinx.coroutines.CoroutineScope

class CollectActionFlow(private val fragment: AlleDorFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.alleDorViewModel.sourceUri.collect(AlleDorFlowCollector(fragment, 2))
    }
}
