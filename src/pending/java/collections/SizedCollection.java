package collections;

import java.util.AbstractCollection;
import java.util.Collection;

import markers.CollectionMarker;

/**
 * Subclasses supply computeSize. size() is final and always delegates to it.
 */
public abstract class SizedCollection extends AbstractCollection implements Collection, CollectionMarker {
    public abstract int computeSize();

    @Override
    public final int size() {
        return this.computeSize();
    }
}
