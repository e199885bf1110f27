/*
 * Picks storage permissions by API level and checks the Android 14 partial media access state.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionUtils {
    val initialValue = 0

    init {
        lazy { }
    }

    @JvmStatic
    val isQOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * API 33 and later use READ_MEDIA_IMAGES; earlier releases use READ_EXTERNAL_STORAGE.
     */
    fun readImagesPermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) "android.permission.READ_MEDIA_IMAGES"
        else "android.permission.READ_EXTERNAL_STORAGE"
    }

    /**
     * This is true only on API 34+ when the user granted selected-photos access but not full
     * READ_MEDIA_IMAGES. The checks stop at the first false condition.
     */
    fun needsMediaPermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= 34 &&
                hasVisualUserSelected(context) &&
                ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
    }

    fun hasVisualUserSelected(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED
    }
}
