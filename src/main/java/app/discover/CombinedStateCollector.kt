/*
 * Once both flows have emitted, pairs the latest editable actions with the latest action states
 * and passes each pair to a kind-2 DiscoverResultCollector.
 */
package app.discover

import kotlinx.coroutines.flow.combine

class CombinedStateCollector(private val fragment: DiscoverFragment) {
    @Suppress("NAME_SHADOWING")
    suspend fun collect() {
        (combine(
            fragment.viewModel.editableActionsFlow,
            fragment.viewModel.actionStates
        ) { uiData, itemData -> Pair(uiData, itemData) }).collect(
            DiscoverResultCollector(
                fragment,
                2
            )
        )
    }
}
