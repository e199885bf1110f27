/*
 * Collects the wrapped flow using a ContentTask built from the outer collector and the number 10.
 */
package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.sync.ContentTask

class DelayedFlowBlock(
    private val collector: Flow<*>
) {
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {  collector.collect(ContentTask(flowValue,
                10
            )
        )
    }
}
