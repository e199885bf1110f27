/*
 * Reads into a given Buffer with a requested count, and exposes a Timeout.
 */
package io.buffer;

import java.io.Closeable;

import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    long read(Buffer buffer, long count);

    Timeout timeout();
}
