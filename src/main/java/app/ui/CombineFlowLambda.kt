package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import result.Result

/**
 * Combines the latest values of all flows; ActionListBuilder with index 2 turns each set of
 * results into NewStateData.
 */
fun ActionViewModel.combineFlowLambda(
    flows: Array<out Flow<Any?>>,
): Flow<Any?> =
    combineTransform(*flows) { values ->
        ActionListBuilder(this@combineFlowLambda, 2).invoke(this, Array(values.size) { values[it] as Result })
    }
