package app.discover

import kotlinx.coroutines.delay

class DelayedRefreshJob(private val fragment: DiscoverFragment) {
    suspend fun refreshAfterDelay() {
        // Waits one second, then refreshes and recomputes the empty state from the current filter.
        delay(1000)
        fragment.refreshData()
        fragment.updateEmptyState(fragment.filter.imageMap)
    }
}
