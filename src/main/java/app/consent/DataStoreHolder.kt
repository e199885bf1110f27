package app.consent

import android.content.Context
import app.storage.LambdaDispatcher
import cache.CacheStore
import scopes.ViewModelScopes

/**
 * Singleton object to hold the DataStore instance using the property delegate.
 */
object DataStoreHolder {
    private val Context.dataStore by ViewModelScopes.delegate("dorlevan", LambdaDispatcher.INSTANCE, 10)

    /**
     * Each call returns a new CacheStore around the dataStore delegate for this context.
     */
    @JvmStatic
    fun getRepository(context: Context): CacheStore {
        return CacheStore(context.dataStore)
    }
}
