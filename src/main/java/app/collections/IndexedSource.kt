package app.collections

/** A source ReadOnlyIterator reads by index, counting its items on each step. */
interface IndexedSource {
    fun count(): Int

    fun get(index: Int): Any?
}
