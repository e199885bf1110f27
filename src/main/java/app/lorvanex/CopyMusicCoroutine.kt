/*
 * Copies the bundled props music asset into the cache on the IO dispatcher and returns the copy's
 * absolute path, or "" if any step fails. An existing copy is reused without touching the asset.
 */
package app.lorvanex

import app.util.appContext
import app.util.toFile
import com.dorlevan.cam.utils.PathData
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyMusicCoroutine() : String = withContext(Dispatchers.IO) {
    val basePath = PathData.cachePath + "/animal_props/mp3_file"
    try {
        val dir = basePath.toFile()
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val musicFile = File(dir, "props_music.mp3")
        if (!musicFile.exists()) {
            val isSuc = musicFile.createNewFile()
            if (!isSuc){
                return@withContext  ""
            }
        } else if (musicFile.length() > 10) {
            return@withContext musicFile.absolutePath
        }
        val input: InputStream = appContext().assets.open("props/props_music.mp3")
        val output: OutputStream = FileOutputStream(musicFile)
        // The asset is streamed in 4096-byte chunks until read returns -1.
        val buffer = ByteArray(4096)
        var read: Int
        while (input.read(buffer).also {
                read = it
            } != -1) {
            output.write(buffer, 0, read)
        }
        output.flush()
        input.close()
        output.close()
        return@withContext musicFile.absolutePath
    } catch (e: Throwable) {
        return@withContext ""
    }
}
