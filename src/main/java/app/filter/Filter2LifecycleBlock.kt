package app.filter

import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs each of the filter screen's collectors in its own child coroutine: the picture, the list
 * loading, the adjustment type and the category (list and highlight).
 */
class Filter2LifecycleBlock(private val fragment: Filter2Fragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { Filter2StateCollector(fragment).invoke(this) }
        scope.launch { Filter2FlowCollector(fragment).invoke(this) }
        scope.launch { ColorStateCollector.collect(fragment) }
        scope.launch { SeasonStateCollector.collect(fragment) }
        scope.launch { SenseStateCollector.collect(fragment) }
    }
}
