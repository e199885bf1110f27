package app.hair

import app.sync.ContentTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that collects flow into the collector it is invoked with, flattening each list of
 * style groups into one list of hair actions (ContentTask label 2).
 */
class SelectionFlowSuspend(
    val flow: Flow<Any?>,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(ContentTask(collector, 2))
    }
}
