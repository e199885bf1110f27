package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val owner: CartoonViewModel, private val flow: Flow<Any>) {

    /**
     * Suspends until the flow completes, passing every value to ResultCollectorTask along with the
     * caller's collector.
     */
    suspend operator fun invoke(state: FlowCollector<Any>) {
        flow.collect(ResultCollectorTask(state, owner, 1))
    }

}
