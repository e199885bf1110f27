package cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's "dorlevan" preferences DataStore: the cached module config and cartoon template
 * JSON, the first-open flag and the guide flag.
 */
class CacheStore(val dataStore: DataStore<Preferences>) {

    /** The cached module-config JSON; "" when none is stored. */
    val jsonFlow: Flow<String> = dataStore.data.map { it[KEY_MODULE_JSON] ?: "" }

    /** The cached cartoon-template JSON; "" when none is stored. */
    val cartoonJsonFlow: Flow<String> = dataStore.data.map { it[KEY_CARTOON_JSON] ?: "" }

    /** True until the splash screen has recorded the first open. */
    val firstOpenFlow: Flow<Boolean> = dataStore.data.map { it[KEY_FIRST_OPEN] ?: true }

    /** The guide's flag; true unless stored otherwise. */
    val settingsFlow: Flow<Boolean> = dataStore.data.map { it[KEY_GUIDE_CONFIRMED] ?: true }

    suspend fun markOpened() {
        dataStore.edit { it[KEY_FIRST_OPEN] = false }
    }

    companion object {
        @JvmField
        val KEY_MODULE_JSON = stringPreferencesKey("module_json")

        @JvmField
        val KEY_CARTOON_JSON = stringPreferencesKey("cartoon_template_json")

        @JvmField
        val KEY_FIRST_OPEN = booleanPreferencesKey("first_open")

        @JvmField
        val KEY_GUIDE_CONFIRMED = booleanPreferencesKey("guide_confirmed")
    }
}
