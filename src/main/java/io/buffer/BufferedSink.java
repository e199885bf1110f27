/*
 * Contract for a Sink that is also a WritableByteChannel, exposing its Buffer and writes of bytes,
 * strings, numbers and whole Sources. Every write method returns a BufferedSink, so calls can be
 * chained.
 */
package io.buffer;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink write(byte[] b);

    BufferedSink write(ByteString byteString);

    /**
     * The offset comes before the array here, then the length.
     */
    BufferedSink write(int off, byte[] b, int len);

    long writeAll(Source source);

    BufferedSink writeUtf8(String s);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalLong(long v);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink emit();

    @Override
    void flush();

    Buffer getBuffer();
}
