package app.ui

import app.consent.DataStores
import app.datastore.ModuleJsonWriter
import app.remote.ApiClients
import app.util.appContext
import com.bumptech.glide.f_2
import com.google.gson.Gson
import com.dorlevan.cam.shared.data.bean.ModuleResponseBean
import java.util.concurrent.TimeUnit

class ModuleCacheRefresher(private val repository: ActionViewModel) {
    suspend operator fun invoke(jsonData: String, forceRefresh: Boolean) {
        // Does nothing unless a refresh is requested.
        if (!forceRefresh) return
        // Unparseable cached JSON counts as no cache, so a fetch follows.
        val cached = runCatching {
            Gson().fromJson(jsonData, ModuleResponseBean::class.java)
        }.getOrNull()
        // A cache younger than 8 hours (28,800,000 ms) is kept.
        if (cached?.isCacheValid(TimeUnit.HOURS.toMillis(8L), System.currentTimeMillis()) == true) {
            return
        }
        try {
            val response = f_2.B(ApiClients.moduleApi.value)
            if (response?.isSuccess() == true) {
                // The stamp lets the next call judge cache age.
                response.cache_time = System.currentTimeMillis()
                val cacheStore = DataStores.DataStoreHolder(appContext())
                f_2.w(
                    cacheStore.dataStore,
                    ModuleJsonWriter(Gson().toJson(response).toString())
                )
            }
        } catch (e: Exception) {
            e.message
            // Exceptions go to errorFlow instead of reaching the caller.
            repository.errorFlow.emit(e)
        }
    }
}
