package app.discover

import kotlinx.coroutines.flow.FlowCollector

/**
 * The shared, stateless collector of ActionViewModel.filterFlow. It holds no fragment, and no
 * code tells what a value should change, so it takes each value and does nothing with it.
 */
class FilterCollector private constructor() : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }

    companion object {
        @JvmField
        val INSTANCE = FilterCollector()
    }
}
