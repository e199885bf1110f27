package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import result.Result

// combines the latest values of all flows into output
fun ActionViewModel.indexedFlowCombiner(
    flows: Array<out Flow<Any?>>,
): Flow<Any?> =
    // Same call as flowCombiner, except ActionListBuilder gets 1 instead of 0.
    combineTransform(*flows) { values ->
        ActionListBuilder(this@indexedFlowCombiner, 1).invoke(this, Array(values.size) { values[it] as Result })
    }
