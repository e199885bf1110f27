package coroutines;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Base of the decompiled coroutine state machines (the part of the Kotlin runtime's BaseContinuationImpl
 * they rely on). invokeSuspend gets the raw result (a value, Unit, or a kotlin.Result.Failure);
 * resumeWith runs it until it suspends and then resumes the completion.
 */
public abstract class BaseContinuation implements Continuation<Object>, Serializable {
    public final Continuation<Object> completion;

    /** Resumes the state machine on the current thread; handed to the context's interceptor. */
    final Continuation<Object> direct = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return BaseContinuation.this.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            resumeLoop(result);
        }
    };

    public BaseContinuation(Continuation<Object> completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    protected void releaseIntercepted() {
    }

    /** The continuation that resumes this one on its context's dispatcher; this when there is none. */
    public Continuation<Object> intercepted() {
        return this;
    }

    public Continuation<Unit> create(Continuation<?> completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    /** Resumes with a raw result: on the context's dispatcher when it has one, else right here. */
    public final void resumeRaw(Object result) {
        Continuation<Object> intercepted = intercepted();
        if (intercepted == this) {
            resumeLoop(result);
        } else {
            intercepted.resumeWith(result);
        }
    }

    final void resumeLoop(Object result) {
        BaseContinuation current = this;
        Object param = result;
        while (true) {
            Continuation<Object> completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable exception) {
                outcome = ResultKt.createFailure(exception);
            }
            current.releaseIntercepted();
            if (completion instanceof BaseContinuation) {
                current = (BaseContinuation) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    /** The raw form of a failed result (kotlin.Result.Failure), as invokeSuspend receives it. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
