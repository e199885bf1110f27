/*
 * Suspend function object that collects the view model's bitmap flow, which holds the selected
 * action, through a HairResultCollector built with 2.
 */
package app.hair

import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope

class HairStateObserver(private val fragment: HairFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.bitmap.collect(HairResultCollector(fragment, 2))
    }
}
