package coroutines

import app.concurrent.ReusableCancellable
import app.concurrent.Undefined
import coroutine2.CancelHandle
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationBase(
    completion: Continuation<Any?>?,
    val storedContext: CoroutineContext?
) : BaseContinuation(completion) {

    constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context
    )

    @Transient
    public var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = storedContext!!

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!
            val reusable = intercepted as ReusableCancellable
            // spin while the reusable slot is still claimed, then detach the handle stored in it
            while (ReusableCancellable.stateUpdater.get(reusable) === Undefined.BUSY) {
            }
            (ReusableCancellable.stateUpdater.get(reusable) as? CancelHandle)?.cancel()
        }
        this.intercepted = ReleasedContinuation
    }
}
