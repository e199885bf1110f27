package app.filter

import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the loading state of the filter view model into [Filter2UiUpdater].
 */
class Filter2FlowCollector(val fragment: Filter2Fragment) : suspend (CoroutineScope) -> Nothing {
    /**
     * The Nothing return type means this collection never completes normally and ends only by
     * cancellation or an exception.
     */
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val loadingState = fragment.filterViewModel.loadingState
        val collector = Filter2UiUpdater(fragment, 1)
        loadingState.collect(collector)
    }
}
