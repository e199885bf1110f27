/*
 * A phantom reference to a referent, registered with a queue, that carries a set and a cleanup
 * runnable which does nothing.
 */
package app.mlkit;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {
    public final Set references;
    public final Runnable cleanup = NoOpRunnable.instance;

    public CleanupReference(Object referent, ReferenceQueue referenceQueue, Set set) {
        super(referent, referenceQueue);
        this.references = set;
    }
}
