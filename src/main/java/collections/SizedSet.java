/*
 * Set base whose final size() returns the abstract computeSize, which subclasses implement to
 * report their count.
 */
package collections;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class SizedSet extends AbstractSet implements Set, KMappedMarker {
    public abstract int computeSize();

    @Override
    public final int size() {
        return this.computeSize();
    }
}
