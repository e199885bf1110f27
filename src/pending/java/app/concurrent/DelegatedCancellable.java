/*
 * Coroutine that forwards its completion to a wrapped continuation and reports that continuation
 * as its caller frame when it is a CallerFrame. resumeCancellable intercepts the delegate and
 * resumes it through ResumeSupport. resumeDirect calls resumeWith on the delegate itself, without
 * interception. Both convert the state with Results.toResult.
 */
package app.concurrent;

import kotlin.coroutines.CoroutineContext;

import continuation.Continuation2;
import coroutine2.AbstractCoroutine;
import coroutine2.Results;
import coroutines.CallerFrame;
import intrinsics.ContinuationIntrinsics;

public class DelegatedCancellable extends AbstractCoroutine implements CallerFrame {
    public final Continuation2 delegate;


    @Override
    public final boolean isScoped() {
        return true;
    }
    @Override
    public final CallerFrame getCallerFrame() {
        Continuation2 continuation2 = this.delegate;
        return continuation2 instanceof CallerFrame ? (CallerFrame)  continuation2 : null;
    }

    public DelegatedCancellable(Continuation2 delegate, CoroutineContext ctx) {
        super(ctx, true);
        this.delegate = delegate;
    }

    @Override
    public void resumeCancellable(Object state) {
        ResumeSupport.resumeCancellableWith(ContinuationIntrinsics.intercepted(delegate), Results.toResult(state), null);
    }
    @Override
    public void resumeDirect(Object state) {
        this.delegate.resumeWith(Results.toResult(state));
    }
}
