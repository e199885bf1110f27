/*
 * List base whose final size() and remove(int) forward to the abstract computeSize and removeAt,
 * so subclasses implement those two. remove(Object) from AbstractList is not overridden here.
 */
package collections;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class SizedList extends AbstractList implements List, KMappedMarker {
    public abstract int computeSize();

    public abstract Object removeAt(int n);

    @Override
    public final Object remove(int n) {
        return this.removeAt(n);
    }

    @Override
    public final int size() {
        return this.computeSize();
    }
}
