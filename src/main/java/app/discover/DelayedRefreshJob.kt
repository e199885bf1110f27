/*
 * After one second, signals moduleFlow and recomputes the empty state from the current filter's
 * images.
 */
package app.discover

import kotlinx.coroutines.delay

class DelayedRefreshJob(private val fragment: DiscoverFragment) {
    suspend fun refreshAfterDelay() {
        delay(1000)
        fragment.viewModel.moduleFlow.emit(true)
        DiscoverFragment.updateEmptyState(fragment, fragment.filter.imageMap)
    }
}
