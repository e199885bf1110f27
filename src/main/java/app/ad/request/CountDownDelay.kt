package app.ad.request

import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * One countdown step: waits 1000 ms before each value goes on.
 */
class CountDownDelay(completion: Continuation<*>?) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        delay(1000L)
    }
}
