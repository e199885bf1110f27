package app.prefs

import android.content.SharedPreferences

/**
 * Holder for a SharedPreferences instance and a set of keys.
 */
class PrefsBundle(
    val prefs: SharedPreferences,
    val keys: Set<PrefsStoreKey<*>>?
)
