/*
 * Read-only list view over an array of ByteString segments, stored together with an int directory
 * array. Size and element access read the segments array directly. contains, indexOf and
 * lastIndexOf answer false or -1 for any non-ByteString argument before delegating to the
 * AbstractList search.
 */
package io.buffer;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;
import okio.ByteString;

public final class SegmentedByteString extends AbstractList implements RandomAccess {
    public static final int DEFAULT_VALUE;
    public final ByteString[] segments;
    public final int[] directory;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Both arrays are stored as given, not copied, so later changes by the caller show through
     * this list.
     */
    public SegmentedByteString(ByteString[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }
    @Override
    public final int getSize() {
        return segments.length;
    }
    @Override public final boolean contains(Object o) {
        return (o instanceof ByteString) && super.contains((ByteString) o);
    }

    @Override public final Object get(int index) {
        // An index outside the segments array throws ArrayIndexOutOfBoundsException from the array
        // access.
        return segments[index];
    }

    @Override public final int indexOf(Object o) {
        return (o instanceof ByteString) ? super.indexOf((ByteString) o) : -1;
    }

    @Override public final int lastIndexOf(Object o) {
        return (o instanceof ByteString) ? super.lastIndexOf((ByteString) o) : -1;
    }
}
