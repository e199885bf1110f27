/*
 * Collects the main view model's uri flow into the kind-3 branch, which updates the input image
 * preview.
 */
package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import kotlinx.coroutines.CoroutineScope

class CollectUriFlow(private val fragment: AlleDorFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mainViewModel.uriFlow.collect(AlleDorFlowCollector(fragment, 3))
    }
}
