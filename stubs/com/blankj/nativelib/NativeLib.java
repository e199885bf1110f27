package com.blankj.nativelib;

/**
 * Stand-in for the app's JNI library (libnativelib). It decodes, decrypts and encrypts nothing:
 * every member returns its text input unchanged (an empty string for null), so the callers go on
 * with what they pass in.
 */
public class NativeLib {

    /** Returns the encoded text as given. */
    public static String decode(String text, Object context) {
        return text == null ? "" : text;
    }

    /** Returns the encoded text as given. */
    public static String decodeRaw(String text, Object context) {
        return text == null ? "" : text;
    }

    /** Returns the text as given. */
    public static String decrypt(String text, String key) {
        return text == null ? "" : text;
    }

    /** Returns the key as given. */
    public String validKey(String key) {
        return key == null ? "" : key;
    }

    /** Returns the text as given. */
    public String encECB(String text, String key) {
        return text == null ? "" : text;
    }
}
