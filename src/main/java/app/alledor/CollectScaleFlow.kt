/*
 * Collects the main view model's scale flow into the collector's kind-0 branch, suspending while
 * that flow runs.
 */
package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import kotlinx.coroutines.CoroutineScope

class CollectScaleFlow(private val fragment: AlleDorFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mainViewModel.scaleFlow.collect(AlleDorFlowCollector(fragment, 0))
    }
}
