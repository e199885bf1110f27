package actiontask

import result.SuccessResult

/**
 * The step an upload flow runs on each value: a successful upload is kept in the repository's
 * cache under cacheKey, so the next upload with that key is served from the cache.
 */
fun fetchAndCache(repository: UploadInfoRepository, cacheKey: String): suspend (Any) -> Unit = { value ->
    if (value is SuccessResult && value.data != null && cacheKey.isNotBlank()) {
        repository.cache[cacheKey] = value.data
    }
}
