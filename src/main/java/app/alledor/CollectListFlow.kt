/*
 * Collects the main view model's action list flow into the collector's kind-1 branch, suspending
 * while the flow runs.
 */
package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import kotlinx.coroutines.CoroutineScope

class CollectListFlow(private val fragment: AlleDorFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mainViewModel.alleDorActions.collect(AlleDorFlowCollector(fragment, 1))
    }
}
