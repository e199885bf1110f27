/*
 * Collects the shared flow into the given collector through a CoroutineDispatchLambda that also
 * holds the report view model.
 */
package app.baby

import app.scan.flow.CoroutineDispatchLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class StatusCollector(
    private val sharedFlow: Flow<Any?>,
    private val callback: BabyReportViewModel
) {
    suspend fun invoke(collector: FlowCollector<Any?>) =
        sharedFlow.collect(CoroutineDispatchLambda(collector, callback, 4))
}
