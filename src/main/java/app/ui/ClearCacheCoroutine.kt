/*
 * Applies an AdSourceConfig(false, null) transform to the preferences DataStore through edit,
 * which writes atomically.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import de.AdSourceConfig
import app.util.appContext
import app.consent.DataStoreHolder

suspend fun clearCache() {
    val context = appContext()
    DataStoreHolder.getRepository(context).dataStore.edit(AdSourceConfig(false, null))
}
