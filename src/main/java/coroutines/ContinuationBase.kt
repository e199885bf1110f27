/*
 * Gives BaseContinuation a coroutine context and a cached intercepted continuation. intercepted()
 * wraps this continuation once through the context's ContinuationInterceptor and then reuses that
 * wrapper, releaseIntercepted() hands it back and marks the slot released, and resumeWith turns a
 * Result into the raw value given to resumeRaw.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationBase(
    completion: Continuation<Any?>?,
    val storedContext: CoroutineContext?
) : BaseContinuation(completion) {

    /**
     * Takes the context from completion; a null completion leaves storedContext null, so reading
     * context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context
    )

    @Transient
    public var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = storedContext!!

    override fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(direct) ?: this)
                .also { intercepted = it }

    final override fun resumeWith(result: Result<Any?>) {
        val exception = result.exceptionOrNull()
        resumeRaw(if (exception != null) failure(exception) else result.getOrNull())
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // the dispatcher waits until the reusable slot is free, then detaches the handle stored in it
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = ReleasedContinuation
    }
}
