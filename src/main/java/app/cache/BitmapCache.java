/*
 * Memory cache of bitmaps keyed by Coil keys, where put derives the byte size itself and
 * trimMemory takes a trim level.
 */
package app.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;

public interface BitmapCache {

    MemoryCache.Value get(MemoryCache.Key key);

    void put(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras);

    void trimMemory(int s);
}
