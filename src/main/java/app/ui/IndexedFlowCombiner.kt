package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// combines the latest values of all flows into output
private suspend fun ActionListOwner.indexedFlowCombiner(
    output: FlowCollector<Any?>,
    flows: Array<Flow<Any?>>,
) {
    // Same call as flowCombiner, except ArrayCombiner and ActionListBuilder both get 1 instead of
    // 0.
    qb.c_2.d(
        ArrayCombiner(flows, 1),
        ActionListBuilder(null, this, 1),
        output,
        flows,
    )
}
