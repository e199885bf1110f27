/*
 * A shared runnable whose run does nothing, used as a default cleanup.
 */
package app.mlkit;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
