package player

import java.util.concurrent.atomic.AtomicInteger

/** Counts live ExoPlayerController threads; each controller takes the next value as its id. */
object PlayerInstanceCounter {
    val activeCount = AtomicInteger()
}
