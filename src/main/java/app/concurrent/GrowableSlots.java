package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;


/**
 * Array of slots that is read without locks and can only grow.
 */
public final class GrowableSlots {
    /**
     * Replaced, never shrunk: set swaps in a longer copy, so a reader holding an older reference
     * sees a shorter array.
     */
    @NotNull
    private volatile AtomicReferenceArray<Object> array;

    public GrowableSlots(int initialSize) {
        array = new AtomicReferenceArray<Object>(initialSize);
    }

    public final int size() { return array.length(); }

    public final Object get(int i) {
        // read array
        AtomicReferenceArray<Object> a = array;
        // An index at or past the current length reads as null instead of throwing, so readers
        // need no lock while the array grows.
        return i < a.length() ? a.get(i) : null;
    }

    // WARNING: Do not call this method concurrently
    public final void set(int i, Object value) {
        AtomicReferenceArray<Object> a = array;
        // read array
        int n = a.length();
        if (i < n) {
            a.set(i, value);
        } else {
            // grow to at least twice the current length
            int size = i + 1;
            int el = n * 2;
            // For example, length 4 and i = 5 give 8; length 4 and i = 10 give 11.
            int newSize = size < el ? el : size;
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<Object>(newSize);
            // copy up to current array length
            for (int j = 0; j < n; j++) newArray.set(j, a.get(j));
            newArray.set(i, value); // freshly added
            // The volatile write comes only after the copy is filled, so a reader sees either the
            // old array or the complete new one.
            array = newArray; // grown copy of array
        }
    }
}
