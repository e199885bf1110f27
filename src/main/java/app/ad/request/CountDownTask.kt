package app.ad.request

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt

class CountDownTask(
    val loader: AdLoader,
    val onFinish: Function3<Any?, Any?, Any?, Any?>,
    val onTick: (Any?, Any?) -> Any?,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds and collects the countdown flow; the end action reports a timeout when the flow
     * completes without a cause.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Counts down from the timeout in seconds to 0, one step per second
        val seconds = (loader.config.timeoutMillis.toFloat() / 1000L).roundToInt()
        val progression = IntProgression.fromClosedRange(seconds - 1, 0, -1)
        val source: Flow<Any?> = progression.asFlow()
        val delayed = source.onEach(CountDownDelay(null))
        val started = delayed.onStart(CountDownStart(seconds, null))
        val buffered = started.buffer(Channel.CONFLATED)
        val finished = buffered.onCompletion(onFinish as suspend FlowCollector<Any?>.(Throwable?) -> Unit)
        // Each value reaches onTick through the type 0 path of ActionCollector.
        val collector = ActionCollector(0, onTick)
        finished.collect(collector)
    }
}
