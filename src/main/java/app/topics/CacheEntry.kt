package app.topics

import androidx.datastore.preferences.core.MutablePreferences
import cache.CacheStore
import kotlin.coroutines.Continuation

/**
 * The DataStore edit that keeps the fetched cartoon templates' JSON (CacheStore.cartoonJsonFlow
 * reads it back), called as CartoonFlow writes it (the JSON and an empty continuation slot).
 */
@Suppress("UNUSED_PARAMETER")
fun CacheEntry(json: String, continuation: Continuation<Unit>?): suspend (MutablePreferences) -> Unit =
    { it[CacheStore.KEY_CARTOON_JSON] = json }
