package cache

import app.ads3.AdInfo

/**
 * Loaded ads kept per placement (or unit id) until they are used or dropped.
 */
class AdCache {
    private val entries = LinkedHashMap<String, AdInfo>()

    fun cacheResponse(key: String, info: AdInfo) {
        synchronized(entries) { entries[key] = info }
    }

    fun getCachedResponse(key: String): AdInfo? = synchronized(entries) { entries[key] }

    fun findInfo(key: String?): AdInfo? = synchronized(entries) { entries[key] }

    fun remove(key: String?): AdInfo? = synchronized(entries) { entries.remove(key) }

    /**
     * Called on every event of the placement; a cached ad that can no longer be shown is dropped.
     */
    fun onStatusChanged(key: String) {
        synchronized(entries) {
            if (entries[key]?.isLoaded() == false) entries.remove(key)
        }
    }

    companion object {
        @get:JvmName("instanceValue")
        private val instance by lazy { AdCache() }

        @JvmStatic
        fun getInstance(): AdCache = instance
    }
}
