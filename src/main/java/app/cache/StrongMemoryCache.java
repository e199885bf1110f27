/*
 * First-tier bitmap cache that holds strong references in a byte-bounded LRU. Anything evicted,
 * removed or replaced there, and any bitmap too large for it, goes to the weak cache.
 */
package app.cache;

import static android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW;
import static android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN;

import android.graphics.Bitmap;

import coil.memory.MemoryCache;

import java.util.Map;


import android.util.LruCache;

public final class StrongMemoryCache implements BitmapCache {

    public final SizedBitmapCache weakCache;

    public final BitmapLruCache lruCache;

    public StrongMemoryCache(int maxSize, SizedBitmapCache weakCache){
        this.weakCache = weakCache;
        // Passing this lets the LRU's entryRemoved reach weakCache, which is assigned first so it
        // is set before any entry can leave.
        this.lruCache = new BitmapLruCache(maxSize, this);
    }

    @Override
    public void trimMemory(int level) {
        LruCache cache = lruCache;
        // At TRIM_MEMORY_BACKGROUND (40) or above, everything is evicted into the weak cache.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            cache.evictAll();
        } else if (TRIM_MEMORY_RUNNING_LOW <= level && level < TRIM_MEMORY_UI_HIDDEN) {
            // From RUNNING_LOW (10) up to but not including UI_HIDDEN (20), half the bytes go, so
            // 8 MB held trims to 4 MB; levels below 10 and from 20 to 39 change nothing.
            cache.trimToSize(cache.size() / 2);
        }
    }

    @Override
    public MemoryCache.Value get(MemoryCache.Key key) {
        SizedBitmap sizedRef = (SizedBitmap) lruCache.get(key);
        if (sizedRef == null) return null;
        return new MemoryCache.Value(sizedRef.bitmap, sizedRef.extras);
    }

    @Override
    public void put(MemoryCache.Key key, Bitmap bitmap, Map<String, Object> extras) {
        int size = bitmap.getAllocationByteCount();
        LruCache cache = lruCache;
        // A bitmap larger than the whole budget would be evicted as soon as it was added, so it
        // bypasses the LRU.
        if (size <= cache.maxSize()) {
            SizedBitmap sizedRef = new SizedBitmap(bitmap, extras, size);
            cache.put(key, sizedRef);
        } else {
            // Too large for the LRU cache: keep it only weakly.
            cache.remove(key);
            // The remove just before this moved any older entry for this key to the weak cache
            // through entryRemoved.
            weakCache.put(key, bitmap, extras, size);
        }
    }
}
