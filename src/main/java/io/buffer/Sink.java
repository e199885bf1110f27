/*
 * Destination that takes count bytes from a Buffer per write, with flush, close and a Timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {
    @Override
    void flush();

    void write(Buffer buffer, long count);

    @Override
    void close();

    Timeout timeout();
}
