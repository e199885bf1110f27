/*
 * Adapts three kinds of sink to OutputStream, with mode fixed by the chosen constructor: 0 for
 * ByteBuffer, 1 for FileOutputStream, 2 for f_2. Each write and flush forwards to the sink for
 * that mode, and close never closes the wrapped sink.
 */
package androidx.camera.core.internal

import java.io.EOFException
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer

import io.buffer.f_2

/**
 * Wraps an [f_2] buffer, a [ByteBuffer], or a [FileOutputStream] in an [OutputStream].
 */
class l_2 private constructor(
    val mode: Int,
    val target: Any,
) : OutputStream() {

    constructor(buffer: f_2) : this(2, buffer)
    constructor(byteBuffer: ByteBuffer) : this(0, byteBuffer)
    constructor(fileStream: FileOutputStream) : this(1, fileStream)

    override fun close() {
        when (mode) {
            // Closing does nothing in file and f_2 modes, so whoever owns the FileOutputStream
            // still has to close it.
            1, 2 -> Unit
            else -> super.close()
        }
    }

    override fun flush() {
        when (mode) {
            1 -> (target as FileOutputStream).flush()
            2 -> Unit
            else -> super.flush()
        }
    }

    override fun toString(): String = when (mode) {
        2 -> (target as f_2).toString() + ".outputStream()"
        else -> super.toString()
    }

    /**
     * Modes 0 and 2 use OutputStream's default, which passes the whole array to the three-argument
     * write below.
     */
    override fun write(data: ByteArray) {
        when (mode) {
            1 -> (target as FileOutputStream).write(data)
            else -> super.write(data)
        }
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        when (mode) {
            1 -> (target as FileOutputStream).write(data, offset, byteCount)
            // f_2 takes the offset first, then the array, then the count, unlike the stream's
            // argument order.
            2 -> (target as f_2).v0(offset, data, byteCount)
            else -> {
                // The last test catches int overflow: offset 10 with byteCount Int.MAX_VALUE sums
                // to a negative number that the size test alone would let through.
                if (offset < 0 || offset > data.size || byteCount < 0 ||
                    offset + byteCount > data.size || offset + byteCount < 0
                ) {
                    throw IndexOutOfBoundsException()
                }
                if (byteCount == 0) return
                val buffer = target as ByteBuffer
                // A short buffer gives EOFException, as a stream caller expects, with nothing
                // written.
                if (buffer.remaining() < byteCount) {
                    throw EOFException("Output ByteBuffer has insufficient bytes remaining.")
                }
                buffer.put(data, offset, byteCount)
            }
        }
    }

    override fun write(oneByte: Int) {
        when (mode) {
            1 -> (target as FileOutputStream).write(oneByte)
            2 -> (target as f_2).x0(oneByte)
            else -> {
                val buffer = target as ByteBuffer
                if (!buffer.hasRemaining()) {
                    throw EOFException("Output ByteBuffer has no bytes remaining.")
                }
                // toByte keeps only the low eight bits, so 0x1FF is stored as 0xFF, as
                // OutputStream.write(int) requires.
                buffer.put(oneByte.toByte())
            }
        }
    }
}
