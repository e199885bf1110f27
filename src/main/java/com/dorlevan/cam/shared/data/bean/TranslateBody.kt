/*
 * Builds the translation request body. Its uid default comes from a device id lookup that tries
 * the ViewModelScopes field, then a stored preference, then the Android id, and finally a fallback
 * with an empty source.
 */
package com.dorlevan.cam.shared.data.bean

import android.provider.Settings
import android.text.TextUtils
import app.util.appContext
import com.google.gson.annotations.SerializedName as JsonField
import storage.AppPreferences
import util.ViewModelScopes

/**
 * Any construction that omits uid runs readUniqueDeviceId again, and targetLang defaults to en.
 */
class TranslateBody(
    @JsonField("sourceText") val sourceText: String = "",
    @JsonField("targetLang") val targetLang: String = "en",
    @JsonField("uid") val uid: String = readUniqueDeviceId(),
    @JsonField("pkgname") val pkgName: String = "com.dorlevan.cam",
)

// Cached device id, else the stored one, else one built from the Android id (or an empty fallback).
private fun readUniqueDeviceId(): String {
    /**
     * The unlocked check lets later calls skip the lock, and the check inside repeats it after the
     * lock is acquired.
     */
    if (ViewModelScopes.uniqueDeviceId == null) {
        synchronized(ViewModelScopes::class.java) {
            if (ViewModelScopes.uniqueDeviceId == null) {
                val saved = AppPreferences.getInstance().preferences.getString("KEY_UDID", null)
                if (saved != null) {
                    ViewModelScopes.uniqueDeviceId = saved
                    return ViewModelScopes.uniqueDeviceId
                }
                try {
                    var androidId = Settings.Secure.getString(appContext().contentResolver, "android_id")
                    // Both a null value and this fixed value are treated as having no usable
                    // Android id.
                    if ("9774d56d682e549c" == androidId || androidId == null) {
                        androidId = ""
                    }
                    if (!TextUtils.isEmpty(androidId)) {
                        return ViewModelScopes.createDeviceId("2", androidId)
                    }
                } catch (e: Exception) {
                }
                // Reached when the Android id is empty or reading it threw; it builds the id from
                // prefix "9" and an empty source.
                return ViewModelScopes.createDeviceId("9", "")
            }
        }
    }
    return ViewModelScopes.uniqueDeviceId
}
