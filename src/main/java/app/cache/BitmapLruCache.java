/*
 * LruCache that weighs each entry by its stored byte size and passes every entry that leaves it to
 * its owner's weak cache.
 */
package app.cache;

import coil.memory.MemoryCache;

import android.util.LruCache;

public final class BitmapLruCache extends LruCache {

    public final StrongMemoryCache owner;

    public BitmapLruCache(int maxSize, StrongMemoryCache owner) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    public int sizeOf(Object key, Object bitmap) {
        // maxSize is therefore in bytes: with a maxSize of 10 MB, two 6 MB bitmaps cannot both
        // stay.
        return ((SizedBitmap) bitmap).size;
    }

    // Anything leaving the LRU cache is handed on to the weak cache.
    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Runs on eviction, explicit removal and replacement alike, since the evicted flag is not
        // checked, and the new value is left alone.
        SizedBitmap oldBitmap = (SizedBitmap) oldValue;
        owner.weakCache.put((MemoryCache.Key) key, oldBitmap.bitmap, oldBitmap.extras, oldBitmap.size);
    }
}
