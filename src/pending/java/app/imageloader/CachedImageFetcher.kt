package app.imageloader

import app.sync.LazyValueSupplier
import coil.decode.ImageSource
import coil.request.Options
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.coroutines.EmptyCoroutineContext

class CachedImageFetcher(
    val memoryCache: ImageSource,
    val fileSystem: Options,
    val semaphore: Semaphore,
) {

    // Loads while holding a permit, interruptibly on the current dispatcher.
    suspend fun fetch(): DrawableResult {
        // At most as many loads as the semaphore has permits run at once; the permit is released
        // on return or throw.
        semaphore.withPermit {
            // Cancelling the coroutine interrupts the blocking load.
            return runInterruptible(EmptyCoroutineContext) {
                loadFromCaches()
            }
        }
    }

    /** Decodes the source with sampling and EXIF rotation (LazyValueSupplier kind 3). */
    fun loadFromCaches(): DrawableResult = LazyValueSupplier(3, this).invoke() as DrawableResult
}
