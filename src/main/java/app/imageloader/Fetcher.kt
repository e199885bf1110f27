package app.imageloader

import app.sync.LazyValueSupplier

/** Loads one picture into a drawable. */
interface Fetcher {
    suspend fun fetch(): DrawableResult
}

/** Decodes the fetcher's source with sampling and its EXIF turn (LazyValueSupplier kind 3). */
fun CachedImageFetcher.loadFromCaches(): DrawableResult = LazyValueSupplier(3, this).invoke() as DrawableResult
