package imageloader

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Reads through to the wrapped source and keeps the last read failure in exception, so a decoder
 * that swallows read errors (BitmapFactory returns null) can still rethrow it.
 */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            exception = e
            throw e
        }
    }
}
