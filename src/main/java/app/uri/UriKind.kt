/*
 * Checks a Uri against the mode chosen at construction: kind 1 accepts absolute file paths outside
 * android_asset, and any other kind accepts android.resource URIs with an authority and exactly
 * two path segments.
 */
package app.uri

import android.net.Uri

class UriKind(val kind: Int) {

    fun isValidUri(uri: Uri): Boolean {
        return when (kind) {
            1 -> {
                val validScheme1 = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
                val validScheme2 = uri.scheme.let { it == null || it == "file" } &&
                        (uri.path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null
                // asset 路径不算作普通文件路径
                !validScheme1 && validScheme2
            }
            else -> uri.scheme == "android.resource" &&
                    !uri.authority.isNullOrBlank() && uri.pathSegments.size == 2
        }
    }

}
