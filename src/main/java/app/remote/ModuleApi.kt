package app.remote

import com.dorlevan.cam.shared.data.bean.ModuleResponseBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The module/content config: every module of the app keyed by module id.
 */
interface ModuleApi {

    @GET("api/module_config")
    suspend fun fetchModuleConfig(@Query("device") device: String): ModuleResponseBean
}
