/*
 * Values are produced lazily: hasNext calls the subclass's computeNext only when no value is
 * waiting, and next returns nextValue and clears the waiting mark so the following hasNext
 * computes again. The public state and nextValue fields are shared between the two sides.
 * computeNext must store its result in nextValue and set state to Ready, otherwise hasNext reports
 * false. Removal is refused.
 */
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class ComputingIterator implements Iterator, KMappedMarker {
    public Object nextValue;
    public IteratorState state = IteratorState.NotReady;

    @Override
    public final boolean hasNext() {
        IteratorState current = this.state;
        IteratorState failed = IteratorState.Failed;
        boolean result = true;
        if (current == failed) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        int n = current.ordinal();
        // Ordinal 0 already holds a value, ordinal 2 is exhausted; anything else computes the next one.
        if (n != 0) {
            if (n != 2) {
                // State becomes Failed before computing, so if computeNext throws, a later hasNext
                // raises IllegalArgumentException instead of computing again.
                this.state = failed;
                this.computeNext();
                if (this.state == IteratorState.Ready) {
                    return result;
                }
            }
            result = false;
        }
        return result;
    }

    @Override
    public final Object next() {
        boolean hasNext = this.hasNext();
        if (!hasNext) {
            NoSuchElementException noSuchElementException = new NoSuchElementException();
            throw noSuchElementException;
        }
        IteratorState notReady = IteratorState.NotReady;
        // Resetting to NotReady makes the next hasNext call invoke computeNext for a fresh value.
        this.state = notReady;
        Object next = this.nextValue;
        return next;
    }

    @Override
    public final void remove() {
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Operation is not supported for read-only collection");
        throw unsupportedOperationException;
    }

    public abstract void computeNext();
}
