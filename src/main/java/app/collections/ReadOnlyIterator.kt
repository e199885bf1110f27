/*
 * Iterates an IndexedSource, an AbstractList or an array through a shared index, with type
 * choosing how the size and the elements are read. Any type other than 0 or 1 is treated as an
 * array.
 */
package app.collections

import java.util.NoSuchElementException

/**
 * Read-only iterator over an indexed source, a list or an array.
 */
open class ReadOnlyIterator : Iterator<Any?> {

    // 0 = indexed source, 1 = list, 2 = array
    val type: Int

    val source: Any?

    @JvmField var index: Int = 0

    constructor(type: Int, source: Any?) {
        this.type = type
        this.source = source
    }

    constructor(array: Array<Any?>) {
        this.type = 2
        this.source = array
    }

    override fun hasNext(): Boolean {
        return when (type) {
            0 -> index < (source as IndexedSource).count()
            1 -> index < (source as AbstractList<*>).size
            else -> index < (source as Array<*>).size
        }
    }

    override fun next(): Any? {
        return when (type) {
            // There is no bounds check here, so reading past count() depends on IndexedSource.get.
            0 -> (source as IndexedSource).get(index++)
            1 -> {
                if (!hasNext()) throw NoSuchElementException()
                (source as AbstractList<*>)[index++]
            }
            else -> {
                // Example: for a two-element array, the third next() raises index to 3, and the
                // catch lowers it back to 2, so hasNext() stays false.
                try {
                    (source as Array<*>)[index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // keep the index on the last valid position
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
        }
    }
}
