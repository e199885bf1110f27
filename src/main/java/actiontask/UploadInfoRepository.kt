package actiontask

import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.flow.Flow
import app.pipeline.AbstractFlowSource
import remote.forUpload
import util.withFallback

class UploadInfoRepository : AbstractFlowSource<AliUploadInfo>(vi.m0.b) {

    val cache = HashMap<String, Any>()

    override fun createFlow(parameters: AliUploadInfo, cacheKey: String): Flow<Any> {
        // Blank keys always skip the cache, so each call with a blank key builds a fresh upload
        // flow.
        val result: Flow<Any> = if (cache.containsKey(cacheKey) && cacheKey.isNotBlank()) {
            cachedUploadFlow(this, cacheKey)
        } else {
            val uploadFlow: Flow<Any> = parameters.forUpload()

            val cacheAction = fetchAndCache(this@UploadInfoRepository, cacheKey)
            cacheAction.withFallback(uploadFlow)
        }

        return result
    }

    override fun buildFlow(parameters: AliUploadInfo): Flow<Any?> {
        return parameters.forUpload()
    }

}
