package app.baby

import app.scan.flow.CoroutineDispatchLambda
import yi.e_2
import yi.f_2

class StatusCollector(
    private val sharedFlow: e_2<Any?>,
    private val callback: BabyReportViewModel
) {
    /**
     * Passes collector and callback, wrapped in one CoroutineDispatchLambda, to sharedFlow.
     */
    suspend fun invoke(collector: f_2<Any?>) =
        sharedFlow.c(CoroutineDispatchLambda(collector, callback, 4))
}
