/*
 * Requests a read when the store's current state is not DataLoaded. It then emits the store's
 * state flow, passed through StateFilter and MappedFlow, into the given collector.
 */
package app.sync

import app.util2.FlowKt
import flow.Flow2
import flow.FlowCollector

class CacheSyncCollector(val dataStore: DataStoreImpl) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        val store = dataStore
        val state = store.state.currentValue() as DataState
        // Ask for a read unless the data is already loaded
        if (state !is DataLoaded) {
            val message = ReadMessage(state)
            store.messages.offer(message)
        }
        val filter = StateFilter(state, null)
        val filtered = Flow2(store.state, filter, 0)
        val mapped = MappedFlow(filtered, 0)
        FlowKt.emitAll(mapped, collector)
    }
}
