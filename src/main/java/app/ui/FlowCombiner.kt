package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// combines the latest values of all flows into output
private suspend fun ActionListOwner.flowCombiner(
    output: FlowCollector<Any?>,
    flows: Array<Flow<Any?>>,
) {
    // Passes 0 to both ArrayCombiner and ActionListBuilder; indexedFlowCombiner makes the same
    // call with 1.
    qb.c_2.d(
        ArrayCombiner(flows, 0),
        ActionListBuilder(
            null,
            this,
            0
        ),
        output,
        flows,
    )
}
