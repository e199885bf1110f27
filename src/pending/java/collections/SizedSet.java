package collections;

import java.util.AbstractSet;
import java.util.Set;

import markers.SetMarker;

/**
 * Subclasses supply computeSize. size() is final and always delegates to it.
 */
public abstract class SizedSet extends AbstractSet implements Set, SetMarker {
    public abstract int computeSize();

    @Override
    public final int size() {
        return this.computeSize();
    }
}
