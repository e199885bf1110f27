/*
 * ListenableSource backed by a ValueFuture that is built from one value. EMPTY is built from null.
 * addListener registers, on that future, a wrapper holding this instance and the listener, run on
 * the given executor.
 */
package app.media2;

import java.util.concurrent.Executor;

import futures.ValueFuture;

public final class FutureWrapper implements ListenableSource {
    public static final FutureWrapper EMPTY;
    public final ValueFuture future;
    static {
        EMPTY = new FutureWrapper(null);
    }
    public FutureWrapper(androidx.camera.video.j_2 value) {
        this.future = com.bumptech.glide.e_2.s(value);
    }

    @Override
    public final void addListener(Listener listener, Executor executor) {
        this.future.addListener(new androidx.camera.camera2.internal.f_2(this, listener, 8), executor);
    }

    @Override
    public final void removeListener(Listener listener) {
    }

    @Override public final m9.a_2 getFuture()
    {
        // Each call returns the same future object that the constructor built.
        return this.future;
    }
}
