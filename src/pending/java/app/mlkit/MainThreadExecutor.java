package app.mlkit;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    MainThreadExecutor() {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Posts to the reporter's handler, so execute never runs the runnable inline.
        TeldeVexReporter.getInstance().handler.post(runnable);
    }
}
