package app.discover

import app.storage.PreferencesMigrationCoroutine
import kotlinx.coroutines.flow.combine

class CombinedStateCollector(private val fragment: DiscoverFragment) {
    /**
     * combine emits only after both flows have produced a value, then on each change of either.
     */
    @Suppress("NAME_SHADOWING")
    suspend fun collect() {
        (combine(
            fragment.viewModel.uiStateFlow,
            fragment.viewModel.itemStateFlow,
            PreferencesMigrationCoroutine(3, null)
        )).collect(
            DiscoverResultCollector(
                fragment,
                2
            )
        )
    }
}
