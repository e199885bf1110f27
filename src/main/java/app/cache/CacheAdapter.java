/*
 * Bitmap cache adapter that only forwards puts to a SizedBitmapCache, adding each bitmap's byte
 * size.
 */
package app.cache;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;


/**
 * Holds nothing itself; every bitmap is handed straight to the sized cache.
 */
public final class CacheAdapter implements BitmapCache {

    public final SizedBitmapCache delegate;

    public CacheAdapter(SizedBitmapCache delegate) {
        this.delegate = delegate;
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public MemoryCache.Value get(MemoryCache.Key key) {
        // Always a miss, so reads must go to the delegate directly.
        return null;
    }

    @Override
    public void put(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras) {
        // The allocation byte count is the size the delegate receives and orders by.
        int size = bitmap.getAllocationByteCount();
        delegate.put(key, bitmap, extras, size);
    }
}
