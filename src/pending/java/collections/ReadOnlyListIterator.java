package collections;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.collections.ReadOnlyIterator;

public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
	public final BaseList list;

	/**
	 * The starting index is checked against the list size before it becomes the cursor.
	 */
	public ReadOnlyListIterator(BaseList list, int index) {
		super(1, list);
		this.list = list;
		BaseList.Companion.checkPositionIndex(index, list.size());
		this.position = index;
	}

	@Override
	public final void add(Object object) {
		UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Operation is not supported for read-only collection");
		throw unsupportedOperationException;
	}

	@Override
	public final boolean hasPrevious() {
		int n;
		int n2 = this.position;
		if (n2 <= 0) {
			n = 0;
		} else {
			n = 1;
		}
		return n != 0;
	}

	@Override
	public final int nextIndex() {
		return this.position;
	}

	@Override
	public final Object previous() {
		boolean bl = !this.hasPrevious();
		if (bl) {
			NoSuchElementException noSuchElementException = new NoSuchElementException();
			throw noSuchElementException;
		}
		// The cursor moves back before the read, so from position 3 this returns get(2) and leaves
		// position at 2.
		int n = this.position - 1;
		this.position = n;
		Object object = this.list.get(n);
		return object;
	}

	@Override
	public final int previousIndex() {
		// At position 0 this gives -1.
		return this.position - 1;
	}

	@Override
	public final void set(Object object) {
		UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException("Operation is not supported for read-only collection");
		throw unsupportedOperationException;
	}
}
