package app.ad.request

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * `count` is the full number of seconds; it is emitted before the countdown values.
 */
class CountDownStart(
    val count: Int,
    completion: Continuation<*>?
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Emits the full count before the countdown values
        collector.emit(count)
    }
}
