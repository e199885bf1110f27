package de

import androidx.datastore.preferences.core.MutablePreferences
import cache.CacheStore
import kotlin.coroutines.Continuation

/**
 * The edit block clearCache hands to the "dorlevan" DataStore: it stores value as the guide's
 * flag (CacheStore.settingsFlow), the one boolean there that nothing else writes. The
 * continuation argument is unused.
 */
class AdSourceConfig(private val value: Boolean, continuation: Continuation<*>?) :
    suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[CacheStore.KEY_GUIDE_CONFIRMED] = value
    }
}
