package o3

import android.content.res.Configuration
import android.net.Uri
import s3.m_2

internal class c_2 : b_2 {

    /**
     * Throws ClassCastException unless data is a Uri; schemes other than android.resource use the
     * plain URI string.
     */
    override fun a(data: Any, context: m_2): String {
        val uri = data as Uri

        // For android.resource URIs the night-mode bits of uiMode become part of the key.
        val countingKey = if (uri.scheme == "android.resource") {
            val uiMode = context.a.resources.configuration.uiMode
            "$uri-${uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            uri.toString()
        }

        return countingKey
    }
}
