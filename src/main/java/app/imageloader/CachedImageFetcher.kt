/*
 * Fetches an image through loadFromCaches while limiting concurrent fetches to the semaphore's
 * permits.
 */
package app.imageloader

import app.request.ImageRequestContext
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.coroutines.EmptyCoroutineContext

class CachedImageFetcher(
    val memoryCache: ImageCache,
    val fileSystem: ImageRequestContext,
    val semaphore: Semaphore,
) : Fetcher {

    // Loads while holding a permit, interruptibly on the current dispatcher.
    override suspend fun fetch(): DrawableResult {
        // The permit is released even if the load throws or the coroutine is cancelled.
        semaphore.withPermit {
            // Cancellation interrupts the blocking thread and surfaces as a CancellationException.
            return runInterruptible(EmptyCoroutineContext) {
                loadFromCaches()
            }
        }
    }
}
