/*
 * Completer callback that joins a list of surface futures into one ListFuture and bounds it with a
 * fixed timeout of 5000 ms. attachCompleter schedules a timeout task on the scheduler, adds a
 * listener on the completer, and attaches a callback to the joined future, each of these built
 * with the same executor.
 */
package app.media2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import concurrent.CompleterCallback;
import concurrent.FutureCompleter;
import futures.ListFuture;

public final class TimeoutCompleter implements CompleterCallback {

    public final List surfaces;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;
    public final long timeoutMillis;
    public final boolean cancelOnTimeout;

    public TimeoutCompleter(ArrayList surfaces,
                            ScheduledExecutorService scheduler,
                            Executor executor) {
        this.surfaces = surfaces;
        this.scheduler = scheduler;
        this.executor = executor;
        // The timeout and the flag are fixed here, so every instance waits 5000 ms and passes
        // false for cancelOnTimeout.
        this.timeoutMillis = 5000L;
        this.cancelOnTimeout = false;
    }

    @Override
    public final Object attachCompleter(FutureCompleter completer) {
        ListFuture future = com.bumptech.glide.e_2.C(this.surfaces);
        // Runs after the timeout to check the combined surface future.
        final androidx.camera.core.v_2 runnable =
                new androidx.camera.core.v_2(this.executor, future, completer, this.timeoutMillis);
        // Fires once, timeoutMillis after this call, whether or not the surfaces have finished.
        // Its handle is passed on to the callback below.
        ScheduledFuture scheduledFuture = scheduler.schedule(
                runnable,
                this.timeoutMillis,
                TimeUnit.MILLISECONDS);
        // This listener is attached to the completer, is given the joined future, and runs on
        // executor.
        completer.addListener(new androidx.camera.core.v0_2(future, 1), this.executor);
        // The callback on the joined future gets the completer, the pending timeout handle and
        // cancelOnTimeout.
        com.bumptech.glide.e_2.a(future, new EditVideoCoroutine(0,
                completer,
                scheduledFuture,
                this.cancelOnTimeout), this.executor);

        // The returned value is the same constant for every call and does not depend on the
        // surfaces.
        return "surfaceList";
    }
}
