package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs [block] as the next step of the state machine [continuation]: returns its value, or
 * COROUTINE_SUSPENDED, in which case [continuation] is resumed with the value later.
 */
fun suspendCall(continuation: Continuation<Any?>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation)
