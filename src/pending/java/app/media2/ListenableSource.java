package app.media2;

import java.util.concurrent.Executor;

/**
 * An implementation may leave removeListener empty, as FutureWrapper does.
 */
public interface ListenableSource {
    void addListener(Listener listener, Executor executor);
    m9.a_2 getFuture();
    void removeListener(Listener listener);
}
