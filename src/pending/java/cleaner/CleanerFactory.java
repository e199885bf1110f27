/*
 * Builds the CleanupTracker component and starts a background thread named "MlKitCleaner" for it.
 * The tracker's reference queue and reference set go both to a CleanupReference registered first
 * in the set and to the thread's runnable. The tracker is returned only after the thread has
 * started.
 */
package cleaner;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.u3_2;

import app.mlkit.CleanupReference;
import app.mlkit.CleanupTracker;

import components.ComponentFactory;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanerFactory implements ComponentFactory {
    public final static CleanerFactory INSTANCE = new CleanerFactory();

    @Override
    public final Object create(u3_2 management) {
        final CleanupTracker cleanupTracker = new CleanupTracker();

        ReferenceQueue referenceQueue = cleanupTracker.queue;
        Set phantomReferences = cleanupTracker.references;
        // The reference to the tracker is added to the same set and queue that the thread receives
        // below.
        phantomReferences.add(new CleanupReference(cleanupTracker, referenceQueue, phantomReferences));
        // Daemon thread, so it never keeps the process alive.
        Thread thread = new Thread(new j_2(referenceQueue, phantomReferences, 26, 0), "MlKitCleaner");
        thread.setDaemon(true);
        thread.start();
        return cleanupTracker;
    }
}
