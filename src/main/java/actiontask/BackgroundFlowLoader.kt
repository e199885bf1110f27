/*
 * Re-collects an upstream flow through ModuleContentCollector, which turns each upstream value
 * into Loading and SuccessResult emissions downstream.
 */
package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackgroundFlowLoader(
    private val flow: Flow<Any?>,
    private val source: BackgroundSource,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val transformedCollector = ModuleContentCollector(collector, source)
        flow.collect(transformedCollector)
    }
}
