package app.util

import java.io.Closeable
import java.util.Locale
import java.util.regex.Pattern

/** Schemes of the image paths that app.image.ImageUtils opens: "file://…", "assets://…", "drawable://<id>". */
enum class Scheme(private val scheme: String) {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private val uriPrefix: String = "$scheme://"

    private fun belongsTo(uri: String): Boolean = uri.lowercase(Locale.US).startsWith(uriPrefix)

    /** path with this scheme's prefix. */
    fun wrap(path: String): String = uriPrefix + path

    /** uri without this scheme's prefix. */
    fun crop(uri: String): String {
        require(belongsTo(uri)) { "URI [$uri] doesn't have expected scheme [$scheme]" }
        return uri.substring(uriPrefix.length)
    }

    companion object {
        fun ofUri(uri: String?): Scheme {
            if (uri != null) {
                for (s in values()) {
                    if (s != UNKNOWN && s.belongsTo(uri)) return s
                }
            }
            return UNKNOWN
        }
    }
}

/** Digits only: a drawable path must be a resource id. */
val numberPattern: Lazy<Pattern> = lazy { Pattern.compile("[0-9]+") }

/** Closes, ignoring a failure to close. */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (ignored: Exception) {
    }
}
