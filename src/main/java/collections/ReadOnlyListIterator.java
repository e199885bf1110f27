/*
 * Read-only ListIterator over a Kotlin AbstractList. The backward steps and index queries work on
 * the index field inherited from ReadOnlyIterator, which also supplies hasNext and next. add and
 * set always throw UnsupportedOperationException. index is the cursor position, the count of
 * elements before the cursor.
 */
package collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.collections.ReadOnlyIterator;
import kotlin.collections.AbstractList;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator<Object> {
	public final AbstractList list;

	public ReadOnlyListIterator(AbstractList list, int index) {
		super(1, list);
		this.list = list;
		// Valid positions run from 0 to size inclusive; index equal to size puts the cursor after
		// the last element.
		if (index < 0 || index > list.size()) {
			throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
		}
		this.index = index;
	}

	@Override
	public final void add(Object object) {
		UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Operation is not supported for read-only collection");
		throw unsupportedOperationException;
	}

	@Override
	public final boolean hasPrevious() {
		int n;
		int n2 = this.index;
		if (n2 <= 0) {
			n = 0;
		} else {
			n = 1;
		}
		return n != 0;
	}

	@Override
	public final int nextIndex() {
		return this.index;
	}

	@Override
	public final Object previous() {
		boolean bl = !this.hasPrevious();
		if (bl) {
			NoSuchElementException noSuchElementException = new NoSuchElementException();
			throw noSuchElementException;
		}
		// The cursor steps back before the read, so from index 3 this returns element 2 and leaves
		// index at 2.
		int n = this.index - 1;
		this.index = n;
		Object object = this.list.get(n);
		return object;
	}

	@Override
	public final int previousIndex() {
		// Gives -1 when the cursor is at the start.
		return this.index - 1;
	}

	@Override
	public final void set(Object object) {
		UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Operation is not supported for read-only collection");
		throw unsupportedOperationException;
	}
}
