package app.imageloader

import coil.decode.ImageSource
import okio.Source

/**
 * Where a picture's bytes are read from, with what is known of their origin (a resource's
 * density, for one).
 */
abstract class ImageCache {
    abstract fun source(): Source

    abstract fun metadata(): ImageSource.Metadata?
}
