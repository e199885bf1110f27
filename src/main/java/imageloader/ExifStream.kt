package imageloader

import java.io.InputStream

/**
 * The stream ExifInterface reads the orientation from. Reads go to the wrapped stream; available()
 * never answers 0, since ExifInterface takes 0 for the end of the data while a peeked source may
 * still hold bytes that are not yet buffered.
 */
class ExifStream(private val delegate: InputStream) : InputStream() {
    override fun read(): Int = delegate.read()

    override fun read(b: ByteArray): Int = delegate.read(b)

    override fun read(b: ByteArray, off: Int, len: Int): Int = delegate.read(b, off, len)

    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = Int.MAX_VALUE

    override fun close() = delegate.close()
}
