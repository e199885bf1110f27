/*
 * Encrypts and decrypts strings with DES, keyed from the bytes of a key string, and carries the
 * ciphertext as Base64 text. Each cipher method builds a DESKeySpec, turns it into a SecretKey
 * through SecretKeyFactory and initializes a Cipher. It then Base64-encodes or decodes around
 * doFinal, with UTF-8 plaintext. The wrapper methods catch every Throwable and return an empty
 * string. The decrypt wrappers try the URL_SAFE Base64 alphabet first and then DEFAULT.
 */
package com.blankj.nativelib;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 描述：DES加解密工具类
 */
public class DesUtil {
    /**
     * Used as the SecretKeyFactory name and as the bare transformation of the non-ECB methods,
     * which leaves mode and padding to the provider's defaults.
     */
    public static final String ALGORITHM_DES = "DES";

    private static final String TAG = "DesUtil";

    public static final String DES_ECB_ENCRYPTION_ALGORITHM = "DES/ECB/PKCS5Padding";

    /**
     * If URL_SAFE decoding or decryption throws, the call is retried with DEFAULT. An empty result
     * means either both failed or the plaintext was empty.
     */
    public static String DecDesECB(String key, String str) {
        String decDesECB;
        try {
            decDesECB = decryptDesECB(key, str, true);
        } catch (Throwable th) {
            try {
                decDesECB = decryptDesECB(key, str, false);
            } catch (Throwable ignored) {
                decDesECB = "";
            }
        }
        return decDesECB;
    }

    /**
     * Returns URL_SAFE Base64 ciphertext. If anything throws, for example a key shorter than 8
     * bytes or a null argument, it logs and returns an empty string.
     */
    public static String EncDesECB(String key, String str) {
        String decDesECB;
        try {
            decDesECB = encryptDesECB(key, str);
        } catch (Throwable th) {
            Log.d(TAG, "EncDesECB :", th);
            decDesECB = "";
        }
        return decDesECB;
    }

    /**
     * The two attempts differ only in the Base64 alphabet. An empty string is returned when both
     * throw.
     */
    public static String decryptDes(String key, String data) {
        String decryptBySafe;
        try {
            decryptBySafe = decryptDesBySafe(key, data);
        } catch (Throwable e) {
            try {
                decryptBySafe = decryptDesByDefault(key, data);
            } catch (Exception unused) {
                Log.d(TAG, "decryptDesSafe-> ", e);
                decryptBySafe = "";
            }
            Log.d(TAG, "decryptDesSafe-> ", e);
        }
        return decryptBySafe;
    }

    public static String decryptDesByDefault(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
        // DESKeySpec reads only the first 8 bytes of the key, encoded in the platform default
        // charset, and throws InvalidKeyException if there are fewer. So "abcdefghXYZ" and
        // "abcdefgh" yield the same key.
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        // Mode 2 is Cipher.DECRYPT_MODE. The encrypt methods pass 1, which is ENCRYPT_MODE.
        cipher.init(2, secretKey);
        // DEFAULT expects the '+' and '/' alphabet, where URL_SAFE uses '-' and '_'.
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public static String decryptDesBySafe(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        cipher.init(2, secretKey);
        return new String(cipher.doFinal(Base64.decode(data, Base64.URL_SAFE)), StandardCharsets.UTF_8);
    }

    /**
     * flag selects the Base64 alphabet: true for URL_SAFE, false for DEFAULT.
     */
    private static String decryptDesECB(String key, String data, boolean flag) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidKeySpecException {
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DES_ECB_ENCRYPTION_ALGORITHM);
        cipher.init(2, secretKey);
        return new String(cipher.doFinal(Base64.decode(data, flag ? Base64.URL_SAFE : Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public static String encryptDes(String key, String data) throws NoSuchAlgorithmException,
            InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        cipher.init(1, secretKey);
        // Without NO_WRAP, Android's encoder splits long output into lines and ends it with a
        // newline.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE);
    }

    /**
     * Matches encryptDes except for the explicit DES/ECB/PKCS5Padding transformation.
     * decryptDesECB reads its output when flag is true.
     */
    private static String encryptDesECB(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        DESKeySpec dks = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DES_ECB_ENCRYPTION_ALGORITHM);
        cipher.init(1, secretKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.URL_SAFE);
    }

    /**
     * Logs and returns an empty string on any Throwable from encryptDes.
     */
    public static String encryptDesSafe(String key, String str) {
        String encryptDes;
        try {
            encryptDes = encryptDes(key, str);
        } catch (Throwable th) {
            Log.d(TAG, "encryptDesSafe-> ", th);
            encryptDes = "";
        }
        return encryptDes;
    }
}
