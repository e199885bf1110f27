/*
 * Holds a cached response's send and receive times, a Vary flag and its headers. It is built
 * either from a response or by reading back a text record. writeTo writes that record as
 * newline-terminated fields: sent millis, received millis, 1 or 0, header count, then one "name:
 * value" line per header. The reading constructor takes the fields in that same order, one per U()
 * call. The two lazy values are computed on first access by CacheMetadataInitializer with indexes
 * 0 and 1.
 */
package net.jalvovia

import ej.r0_2
import ej.z_2
import io.buffer.x_2

class CacheMetadata {

    /**
     * Mode NONE adds no locking, so first access must not race between threads.
     */
    val dateValue = lazy(LazyThreadSafetyMode.NONE, CacheMetadataInitializer(this, 0))
    val expiresValue = lazy(LazyThreadSafetyMode.NONE, CacheMetadataInitializer(this, 1))

    val headers: z_2
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val hasVaryHeaders: Boolean

    constructor(source: sj.y_2) {
        val bufferedSource = source

        sentRequestMillis = bufferedSource.U().toLong()
        receivedResponseMillis = bufferedSource.U().toLong()
        // Any count above zero reads as true; writeTo only ever writes 1 or 0.
        hasVaryHeaders = bufferedSource.U().toInt() > 0
        // A non-numeric field makes toInt throw NumberFormatException, so the whole record is
        // rejected.
        val numHeaders = bufferedSource.U().toInt()
        val headersBuilder = ej.y_2()
        for (i in 0 until numHeaders) {
            val line = bufferedSource.U()
            // Splits at the first colon and trims only the name, so "Age: 5" gives the name "Age"
            // and the value " 5".
            val index = line.indexOf(':')
            if (index == -1) {
                throw IllegalArgumentException("Unexpected header: $line")
            }
            headersBuilder.a(line.substring(0, index).trim(), line.substring(index + 1))
        }
        this.headers = headersBuilder.e()
    }

    constructor(response: r0_2) {
        this.sentRequestMillis = response.h0
        this.receivedResponseMillis = response.i0
        this.hasVaryHeaders = response.x != null
        this.headers = response.y
    }

    fun writeTo(sink: x_2) {
        val bufferedSink = sink
        bufferedSink.k0(sentRequestMillis)
        bufferedSink.y('\n'.code)
        bufferedSink.k0(receivedResponseMillis)
        bufferedSink.y('\n'.code)
        bufferedSink.k0(if (hasVaryHeaders) 1L else 0L)
        bufferedSink.y('\n'.code)
        // The header array holds names and values alternately.
        bufferedSink.k0((headers.d.size / 2).toLong())
        bufferedSink.y('\n'.code)
        // Each pair is written as one line with ": " between its parts, matching the first-colon
        // split the reading constructor applies.
        for (i in 0 until headers.d.size / 2) {
            bufferedSink.J(headers.f(i))
            bufferedSink.J(": ")
            bufferedSink.J(headers.i(i))
            bufferedSink.y('\n'.code)
        }
    }
}
