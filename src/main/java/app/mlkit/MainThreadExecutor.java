package app.mlkit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    MainThreadExecutor() {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Posts to the main thread's handler, so execute never runs the runnable inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
