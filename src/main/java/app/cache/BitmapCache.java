package app.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.util.Map;

/**
 * Memory cache keyed by Coil keys, where callers pass no byte size.
 */
public interface BitmapCache {

    CacheResult get(MemoryCache$Key key);

    void put(MemoryCache$Key key, Bitmap bitmap, Map<String, Object> extras);

    void trimMemory(int s);
}
