/*
 * Mirrors indices of a list onto the same list read backwards, after a range check.
 */
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public class ReversedIndexHelper {
    public static final int reverseElementIndex(int index, List receiver) {
        // Element indices run 0..lastIndex. For size 5, index 1 maps to 3. An empty list rejects
        // every index because 0..-1 is empty.
        IntRange intRange = new IntRange(0, CollectionsKt.getLastIndex(receiver));
        boolean z = intRange.contains(index);
        if (!z) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [" + intRange + "].");
        }
        return CollectionsKt.getLastIndex(receiver) - index;
    }

    public static final int reversePositionIndex(int index, List receiver) {
        // Cursor positions include size itself: for size 5, position 0 maps to 5 and position 5
        // maps to 0.
        IntRange intRange = new IntRange(0, receiver.size());
        boolean z2 = intRange.contains(index);
        if (!z2) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [" + intRange + "].");
        }
        return receiver.size() - index;
    }
}
