/*
 * Builds two preference key strings from the current process name. The name is Base64-encoded
 * URL-safe without line breaks, so the key holds no '+', '/' or newline.
 */
package app.scan.flow

import android.util.Base64
import app.util2.getCurrentProcessName

object SessionKeys {
    private val encodedProcessName: String

    init {
        val processName = getCurrentProcessName()
        val bytes = processName.toByteArray( Charsets.UTF_8 )
        encodedProcessName = Base64.encodeToString( bytes , Base64.URL_SAFE or Base64.NO_WRAP )
    }

    /**
     * The init block runs before this line because properties initialize in declaration order, so
     * encodedProcessName is already set.
     */
    val sessionDataKey = "${ "firebase_session_" }$encodedProcessName${ "_data" }"
    val sessionSettingsKey = "${ "firebase_session_" }$encodedProcessName${ "_settings" }"
}
