/*
 * Pairs a runnable with the executor it must run on, as one queued entry.
 */
package app.mlkit;

import java.util.concurrent.Executor;

public final class ExecutorTask {
    public final Executor executor;
    public final Runnable runnable;

    public ExecutorTask(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }
}
