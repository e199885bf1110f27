package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import result.Result

// combines the latest values of all flows into output
fun ActionViewModel.flowCombiner(
    flows: Array<out Flow<Any?>>,
): Flow<Any?> =
    // Passes 0 to ActionListBuilder; indexedFlowCombiner makes the same call with 1.
    combineTransform(*flows) { values ->
        ActionListBuilder(
            this@flowCombiner,
            0
        ).invoke(this, Array(values.size) { values[it] as Result })
    }
