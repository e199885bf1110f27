/*
 * Checks an exclusive end index against a size and throws only when it exceeds the size, so
 * toIndex equal to size passes.
 */
package collections;

public class RangeChecks {
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
