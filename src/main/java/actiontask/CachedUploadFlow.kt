/*
 * Emits the value cached under the key as a success; an absent key makes the non-null assertion
 * throw.
 */
package actiontask

import android.util.Log
import kotlinx.coroutines.flow.flow
import result.SuccessResult

fun cachedUploadFlow(repository: UploadInfoRepository, cacheKey: String) = flow {
    Log.e("ModuleData", "execute: 有缓存")
    emit(SuccessResult(repository.cache.get(cacheKey)!!))
}
