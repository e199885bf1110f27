/*
 * A read-only reversed view over a held list. get maps each index through ReversedIndexHelper,
 * size is the delegate's, and later changes to the delegate show through.
 */
package collections;

import java.util.AbstractList;
import java.util.List;

/** The delegate list seen in reverse order; ReversedListIterator walks it. */
public final class ReversedListView extends AbstractList {
    public final List delegate;

    public ReversedListView(List delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get(int index) {
        return delegate.get(ReversedIndexHelper.reverseElementIndex(index, this));
    }

    @Override
    public final int size() {
        return delegate.size();
    }
}
