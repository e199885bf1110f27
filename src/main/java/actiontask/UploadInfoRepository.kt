/*
 * Provides upload-info flows, replaying a value cached by key or using the parameters' forUpload
 * flow.
 */
package actiontask

import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import app.pipeline.AbstractFlowSource
import app.remote.forUpload

class UploadInfoRepository : AbstractFlowSource<AliUploadInfo>(Dispatchers.IO) {

    val cache = HashMap<String, Any>()

    override fun createFlow(parameters: AliUploadInfo, cacheKey: String): Flow<Any> {
        // A blank key never hits the cache, so each such call builds a new upload flow.
        val result: Flow<Any> = if (cache.containsKey(cacheKey) && cacheKey.isNotBlank()) {
            cachedUploadFlow(this, cacheKey)
        } else {
            val uploadFlow: Flow<Any> = parameters.forUpload()

            val cacheAction = fetchAndCache(this@UploadInfoRepository, cacheKey)
            uploadFlow.onEach(cacheAction)
        }

        return result
    }

    /**
     * Skips the cache entirely and returns the upload flow directly.
     */
    override fun buildFlow(parameters: AliUploadInfo): Flow<Any?> {
        return parameters.forUpload()
    }

}
