/*
 * Wraps an Executor so that if it rejects a runnable by throwing a RuntimeException, a linked
 * Tasks result is settled before the exception moves on. When the token already shows a
 * cancellation request, the source is cancelled. Otherwise the TaskCompletionSource receives the
 * exception. Runnables the delegate accepts pass straight through.
 */
package app.mlkit;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor {
    public final Executor delegate;
    public final CancellationToken cancellationToken;
    public final CancellationTokenSource cancellationSource;
    public final TaskCompletionSource taskSource;

    public CancellableExecutor(Executor executor, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, TaskCompletionSource taskCompletionSource) {
        this.delegate = executor;
        this.cancellationToken = cancellationToken;
        this.cancellationSource = cancellationTokenSource;
        this.taskSource = taskCompletionSource;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        try {
            this.delegate.execute(runnable);
        } catch (RuntimeException e) {
            if (this.cancellationToken.isCancellationRequested()) {
                this.cancellationSource.cancel();
            } else {
                this.taskSource.setException(e);
            }
            // After the task side is settled, the same exception still reaches the caller of
            // execute.
            throw e;
        }
    }
}
