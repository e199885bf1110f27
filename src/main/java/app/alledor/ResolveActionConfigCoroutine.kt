/*
 * Turns an AlleDorAction whose description is a .zip URL into a parsed Config. The archive is
 * reused from the AI cache directory when a file of the same name exists there, and otherwise it
 * is downloaded into that directory with OkHttp. Either way, copyFile receives it with the cache
 * directory, and the first file in its result accepted by ZipFileFilter is read as UTF-8 JSON with
 * Gson. Failures along the way yield null rather than an exception.
 */
package app.alledor

import android.util.Patterns
import com.google.gson.Gson
import app.sort.LoraComparator
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.utils.PathData
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.source
import util.FileUtils
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

suspend fun AlleDorViewModel.resolveActionConfig(action: AlleDorAction): AlleDorAction.Config? {
    val path = action.description
    val cacheDir = File(PathData.AI_CACHE_PATH)
    val fileTree = path?.takeIf {
        // only non-empty web URLs pointing to a .zip archive are handled
        it.isNotEmpty() && it.endsWith(".zip", ignoreCase = true) && Patterns.WEB_URL.matcher(it).matches()
    }?.let {
        FileUtils.ensureDir(cacheDir)
        val file = File(cacheDir, File(URL(it).path).name)
        if (file.exists()) {
            copyFile(file, cacheDir)
        } else {
            // The connect timeout is 15 s and the read and write timeouts are 30 s each. execute()
            // below blocks the calling thread until the response arrives.
            val client = OkHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            val request = Request.Builder().url(it).build()
            runCatching {
                client.newCall(request)
                    .execute().use { response ->
                        if (!response.isSuccessful) {
                            // A non-2xx response throws here, and getOrElse below turns the
                            // exception into null.
                            throw IOException("download is fail,code:${response.code}")
                        }
                        val prepare = File(cacheDir, File(URL(it).path).name)
                        // Deleting before writing, and again when the copy fails, keeps a broken
                        // download from being reused by the exists() check above.
                        prepare.delete()
                        try {
                            prepare.outputStream().use { output ->
                                response.body?.byteStream()?.use {
                                    it.copyTo(output)
                                }
                            }
                        } catch (e: Throwable) {
                            prepare.delete()
                            throw e
                        }
                        prepare
                    }
            }.getOrElse { e ->
                e.message
                null
            }
                ?.takeIf {
                    it.exists()
                }?.let {
                    copyFile(it, cacheDir)
                }
        }
    }?.listFiles(ZipFileFilter())?.firstOrNull()?.let { file ->
        runCatching {
            Gson().fromJson(file.source().buffer().use { it.readUtf8() }, AlleDorAction.Config::class.java)
        }.getOrElse { e ->
            e.message
            runCatching { file.source().buffer().use { it.readUtf8() } }.getOrDefault("")
            // Malformed JSON yields null instead of propagating the parse exception.
            null
        }
    }?.also {
        // A null loras list stays null, and otherwise it becomes a sorted copy.
        it.loras = it.loras?.sortedWith(LoraComparator(7))?.toList()
    }
    return fileTree
}
