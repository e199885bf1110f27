/*
 * Passes each resultFlow value to a kind-0 DiscoverResultCollector, which marks action flags from
 * it.
 */
package app.discover

class RemoteStateCollector(private val fragment: DiscoverFragment) {
    suspend fun collect() {
        fragment.viewModel.resultFlow.collect(
            DiscoverResultCollector(
                fragment,
                0,
            )
        )
    }
}
