package app.random

import ig.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Provides random number input from the thread local [Random] store.
 */
internal class ThreadLocalRandomSource : a_2() {
    /**
     * Result is in [0, bound). A bound of zero or less throws IllegalArgumentException.
     */
    override fun e(bound: Int): Int = ThreadLocalRandom.current().nextInt(0, bound)

    /**
     * Each thread gets its own generator, so the returned instance belongs to the calling thread.
     */
    override fun l(): Random = ThreadLocalRandom.current()
}
