package io.buffer;

import okio.ByteString;

public abstract class Base64Tables {

    public static final byte[] BASE64_TABLE;

    static {
        // Reading this field makes sure ByteString is initialized first.
        ByteString empty = ByteString.EMPTY;
        // Index 0 to 63 gives the standard base64 character for each 6-bit value.
        BASE64_TABLE = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        // URL-safe alphabet; the result is not kept.
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
