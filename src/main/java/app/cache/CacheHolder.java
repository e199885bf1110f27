/*
 * Bundles a BitmapCache tier with a SizedBitmapCache tier so that both can be passed as one
 * object.
 */
package app.cache;

public final class CacheHolder {

    public final BitmapCache strongCache;
    public final SizedBitmapCache weakCache;

    public CacheHolder(BitmapCache strongCache, SizedBitmapCache weakCache) {
        this.strongCache = strongCache;
        this.weakCache = weakCache;
    }
}
