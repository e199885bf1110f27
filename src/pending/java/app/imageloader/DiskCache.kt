/*
 * Holds a journal source for a cache directory, guards access with this object's lock, and refuses
 * journal reads after close.
 */
package app.imageloader

import app.image.ImageUtils
import app.io.closeQuietly
import io.buffer.BufferedSource
import java.io.File

class DiskCache(
    private var journalSource: BufferedSource?,
    cacheDirectory: File,
    override val fileSystem: ImageUtils
) : ImageCache() {

    init {
        // A path that is not a directory throws IllegalArgumentException at construction.
        require(cacheDirectory.isDirectory) {
            "cacheDirectory must be a directory."
        }
    }

    /** True once this cache has been closed. */
    private var closed: Boolean = false


    override val journal: BufferedSource
        @Synchronized get() {
            check(!closed) { "closed" }
            return journalSource!!
        }

    @Synchronized
    override fun close() {
        // Setting closed first makes every later journal read throw IllegalStateException.
        closed = true
        journalSource?.let { closeQuietly(it) }
    }

}
