package app.util

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import okhttp3.Request

private val downloadClient by lazy { OkHttpClient() }

/**
 * Downloads url into target on the IO dispatcher. Emits NoOpConstellationContinuation once the
 * file is complete, or FallbackConstellationContinuation when the download fails (a partial file
 * is deleted).
 */
fun downloadFile(url: String, target: File): Flow<StateType> = flow {
    val ok = try {
        target.parentFile?.mkdirs()
        downloadClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                false
            } else {
                target.outputStream().use { out -> body.byteStream().copyTo(out) }
                true
            }
        }
    } catch (e: Exception) {
        false
    }
    if (!ok) {
        target.delete()
    }
    emit(if (ok) NoOpConstellationContinuation.INSTANCE else FallbackConstellationContinuation.INSTANCE)
}.flowOn(Dispatchers.IO)
