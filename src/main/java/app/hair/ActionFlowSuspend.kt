package app.hair

import app.sync.ContentTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Same shape as SelectionFlowSuspend, except that label 3 is used: each style group gives the
 * label of its first action.
 */
class ActionFlowSuspend(
    val flow: Flow<Any?>,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        flow.collect(ContentTask(collector, 3))
    }
}
