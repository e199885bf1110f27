package io.buffer;

import java.io.Closeable;

/**
 * Source does not redeclare close, so close still throws Closeable's checked IOException.
 */
public interface Source extends Closeable {
    long read(Buffer2 buffer, long count);

    Timeout timeout();
}
