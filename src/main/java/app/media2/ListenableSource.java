/*
 * Contract for a source that exposes a ListenableFuture and lets observers register, each with an
 * Executor, and unregister.
 */
package app.media2;

import java.util.concurrent.Executor;

import androidx.camera.core.impl.Observable;

import com.google.common.util.concurrent.ListenableFuture;

public interface ListenableSource {
    void addListener(Observable.Observer listener, Executor executor);
    ListenableFuture getFuture();
    void removeListener(Observable.Observer listener);
}
