/*
 * Runs submitted runnables one at a time, in submission order, each on the executor it came with.
 * lock guards running and the queue. submit starts a task only when none is running, and every
 * finished or rejected task calls runNext. runNext then starts the next queued entry or clears
 * running. Tasks are handed to executors outside the lock.
 */
package app.mlkit;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class SequentialExecutor {
    private boolean running;
    public final Object lock = new Object();
    private final Queue queue = new ArrayDeque();
    public final AtomicReference pending = new AtomicReference();

    // Runs the task now if nothing is running, otherwise queues it.
    public final void submit(Runnable runnable, Executor executor) {
        synchronized (this.lock) {
            if (this.running) {
                this.queue.add(new ExecutorTask(executor, runnable));
                return;
            }
            // Set under the lock so that a concurrent submit queues its task instead of starting a
            // second one.
            this.running = true;
        }
        executeTask(runnable, executor);
    }

    public final void runNext() {
        ExecutorTask executorTask;
        synchronized (this.lock) {
            if (this.queue.isEmpty()) {
                // Clearing running only when the queue is empty lets the next submit start at
                // once.
                this.running = false;
                return;
            }
            executorTask = (ExecutorTask) this.queue.remove();
        }
        Executor executor = executorTask.executor;
        executeTask(executorTask.runnable, executor);
    }

    public final void executeTask(Runnable runnable, Executor executor) {
        // Runs the task, then starts the next queued one, even when the task throws.
        Runnable task = () -> {
            try {
                runnable.run();
            } finally {
                runNext();
            }
        };
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // A rejected task is skipped and the queue moves on, so one refusal does not stall the
            // tasks after it.
            runNext();
        }
    }
}
