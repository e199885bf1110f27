/*
 * Refreshes the cached module configuration. It parses the stored JSON and skips the network call
 * while that cache is still valid for 8 hours. Otherwise it fetches a new config, stamps it with
 * the current time and writes it back to the DataStore. Failures are reported on the view model's
 * error flow.
 */
package app.ui

import androidx.datastore.preferences.core.edit
import app.consent.DataStoreHolder
import cache.CacheStore
import app.remote.ApiClients
import app.util.appContext
import androidx.camera.core.impl.utils.executor.h_2
import com.google.gson.Gson
import com.dorlevan.cam.shared.data.bean.ModuleResponseBean
import java.util.concurrent.TimeUnit

class ModuleCacheRefresher(private val repository: ActionViewModel) {
    suspend operator fun invoke(jsonData: String, forceRefresh: Boolean) {
        // Nothing happens unless a refresh was requested.
        if (!forceRefresh) return
        // Unparsable or missing JSON yields null, which falls through to a fetch.
        val cached = runCatching {
            Gson().fromJson(jsonData, ModuleResponseBean::class.java)
        }.getOrNull()
        if (cached?.isCacheValid(TimeUnit.HOURS.toMillis(8L), System.currentTimeMillis()) == true) {
            return
        }
        try {
            val response = ApiClients.moduleApi.value.fetchModuleConfig(h_2.encryptBaseParams())
            if (response?.isSuccess() == true) {
                response.cache_time = System.currentTimeMillis()
                val cacheStore = DataStoreHolder.getRepository(appContext())
                val json = Gson().toJson(response).toString()
                cacheStore.dataStore.edit { it[CacheStore.KEY_MODULE_JSON] = json }
            }
        } catch (e: Exception) {
            e.message
            // Any exception from the fetch or the write is forwarded here rather than rethrown.
            repository.errorFlow.emit(e)
        }
    }
}
