package files

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Local file paths of picked pictures.
 */
object UriUtils {

    /**
     * The file path of the uri: the path itself for a file uri, else a copy of the content in
     * the cache folder. Null when the content cannot be read.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        return runCatching {
            val target = File(context.cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        }.getOrNull()
    }
}
