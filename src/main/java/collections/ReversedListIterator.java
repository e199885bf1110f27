/*
 * Wraps a listIterator of the view's delegate list and swaps directions, so each forward call runs
 * the delegate's backward counterpart and the reverse. remove and set pass straight to the
 * delegate iterator, which decides whether they are supported.
 */
package collections;

import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.markers.KMappedMarker;

// Walks the backing list backwards, mirroring every index.
public final class ReversedListIterator implements ListIterator, KMappedMarker {
    public final ListIterator iterator;
    public final ReversedListView list;

    public ReversedListIterator(ReversedListView list, int index) {
        this.list = list;
        // Reversed position p becomes delegate position size - p, so position 0 of a 5-element
        // view starts the delegate at 5, its end.
        this.iterator = list.delegate.listIterator(ReversedIndexHelper.reversePositionIndex(index, list));
    }

    @Override
    public final void add(Object object) {
        ListIterator listIterator = this.iterator;
        listIterator.add(object);
        // Stepping back over the inserted element puts it on the previous side of the reversed
        // cursor, so the next call to next returns what it would have returned before the insert.
        listIterator.previous();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.previous();
    }

    @Override
    public final int nextIndex() {
        // For a 5-element view at reversed position 0, the delegate previousIndex is 4, giving 4 -
        // 4 = 0.
        int n = this.iterator.previousIndex();
        return CollectionsKt.getLastIndex(this.list) - n;
    }

    @Override
    public final Object previous() {
        return this.iterator.next();
    }

    @Override
    public final int previousIndex() {
        // Same setup: the delegate nextIndex is 5, giving 4 - 5 = -1.
        int n = this.iterator.nextIndex();
        return CollectionsKt.getLastIndex(this.list) - n;
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }

    @Override
    public final void set(Object object) {
        this.iterator.set(object);
    }
}
