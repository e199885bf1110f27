/*
 * Suspend function object that collects the view model's saveState through a HairResultCollector
 * built with 3. It suspends until the coroutine is cancelled.
 */
package app.hair

import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope

class HairOutputObserver(private val fragment: HairFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.saveState.collect(HairResultCollector(fragment, 3))
    }
}
