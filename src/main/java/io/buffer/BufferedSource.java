/*
 * Contract for a Source that is also a ReadableByteChannel, for reading buffered data as bytes,
 * numbers, lines, strings and byte strings, searching it, and peeking.
 */
package io.buffer;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    /**
     * require declares EOFException and returns nothing, while request reports through its boolean
     * result instead.
     */
    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    int readIntLe() throws EOFException;

    long readLongLe() throws EOFException;

    String readUtf8LineStrict(long limit) throws EOFException;

    String readUtf8Line() throws EOFException;

    /**
     * skip, like the fixed-size reads here, declares EOFException for when the source runs short.
     */
    void skip(long byteCount) throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    long readAll(Sink sink);

    long indexOf(ByteString byteString);

    int select(SegmentedByteString options);

    BufferedSource peek();

    String readString(Charset charset);

    byte[] readByteArray();

    ByteString readByteString();
}
