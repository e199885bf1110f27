package app.consent

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import cache.CacheStore

/**
 * Singleton object to hold the DataStore instance using the property delegate.
 */
object DataStoreHolder {
    private val Context.dataStore by preferencesDataStore("dorlevan")

    /**
     * Each call returns a new CacheStore around the dataStore delegate for this context.
     */
    @JvmStatic
    fun getRepository(context: Context): CacheStore {
        return CacheStore(context.dataStore)
    }
}
