/*
 * Each errorFlow value, whatever it holds, makes a kind-1 DiscoverResultCollector recompute the
 * empty state with no images.
 */
package app.discover

class SecondaryStateCollector(private val fragment: DiscoverFragment) {
    suspend fun collect() {
        fragment.viewModel.errorFlow.collect(
            DiscoverResultCollector(
                fragment,
                1
            )
        )
    }
}
