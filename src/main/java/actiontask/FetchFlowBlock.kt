/*
 * Collects the wrapped flow with a CoroutineDispatchLambda built from the outer collector, the
 * owning ResourceFetcher and the number 6.
 */
package actiontask

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.scan.flow.CoroutineDispatchLambda

class FetchFlowBlock(
    private val collector: Flow<*>,  private val source: ResourceFetcher
) {
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {  collector.collect(CoroutineDispatchLambda( flowValue,
                source,
                6
            )
        )
    }
}
