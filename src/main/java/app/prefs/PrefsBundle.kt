package app.prefs

import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Holder for a SharedPreferences instance and a set of keys.
 */
class PrefsBundle(
    val prefs: SharedPreferences,
    val keys: Set<Preferences.Key<*>>?
)
