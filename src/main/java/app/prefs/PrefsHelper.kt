package app.prefs

import android.content.SharedPreferences

/**
 * Writes one value of its own type to the preferences.
 */
object PrefsHelper {
    @JvmStatic
    fun put(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }
}
