/*
 * Bitmap cache whose put takes a byte size computed by the caller, and WeakMemoryCache keeps the
 * entries for each key ordered by that size.
 */
package app.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface SizedBitmapCache {

    MemoryCache.Value get(MemoryCache.Key key);

    void put(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras, int size);

    void trimMemory(int s);
}
