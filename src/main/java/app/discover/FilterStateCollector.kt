/*
 * Sends every filterFlow value to the shared FilterCollector instance.
 */
package app.discover

class FilterStateCollector(private val fragment: DiscoverFragment) {
    suspend fun collect() {
        fragment.viewModel.filterFlow.collect(FilterCollector.INSTANCE)
    }
}
