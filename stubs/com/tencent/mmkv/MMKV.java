package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tencent MMKV: a small working key-value store kept in the app's SharedPreferences
 * (one preferences file per MMKV id). Only the members the app calls are here.
 */
public final class MMKV {
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Remembers the context; returns the root directory name as MMKV does. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /**
     * Each encode returns true even when the write fails, unlike MMKV, which reports failure;
     * apply() saves to disk in the background.
     */
    public boolean encode(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); return true; }
    public boolean encode(String key, int value) { prefs.edit().putInt(key, value).apply(); return true; }
    public boolean encode(String key, long value) { prefs.edit().putLong(key, value).apply(); return true; }
    public boolean encode(String key, float value) { prefs.edit().putFloat(key, value).apply(); return true; }
    public boolean encode(String key, String value) { prefs.edit().putString(key, value).apply(); return true; }

    /**
     * A key encoded as another type makes these throw ClassCastException, as SharedPreferences
     * checks types; MMKV does not.
     */
    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }
    public int decodeInt(String key, int defaultValue) { return prefs.getInt(key, defaultValue); }
    public long decodeLong(String key, long defaultValue) { return prefs.getLong(key, defaultValue); }
    public float decodeFloat(String key, float defaultValue) { return prefs.getFloat(key, defaultValue); }
    public String decodeString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }
    public String decodeString(String key) { return prefs.getString(key, null); }

    public boolean containsKey(String key) { return prefs.contains(key); }
    public void removeValueForKey(String key) { prefs.edit().remove(key).apply(); }
    public void clearAll() { prefs.edit().clear().apply(); }
}
