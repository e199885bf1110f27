/*
 * Combines the captured result flows and forwards each round to the collector it is invoked with,
 * where MultiStepLambda at position 0 merges the action lists and rebuilds viewModel.actionIds.
 */
package app.prinolia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import result.Result as ActionRecord

class CombineFlowsLambda(
    private val capturedArray: Array<Flow<ActionRecord>>,
    private val viewModel: PrinoLiaViewModel,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        val flowsArray = capturedArray
        // Each round of latest values from all flows goes through MultiStepLambda(0)
        flowCollector.emitAll(
            combineTransform(*flowsArray) { MultiStepLambda(0, viewModel).invoke(this, it) }
        )
    }
}
