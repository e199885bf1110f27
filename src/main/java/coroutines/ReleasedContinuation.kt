package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Marks a state machine whose intercepted continuation was released; it is never resumed again. */
internal object ReleasedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
