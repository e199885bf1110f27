/*
 * Provides three static helpers and one shared counter. The first formats a string without
 * throwing on a bad pattern. The second finds a country code from the SIM or the default locale,
 * defaulting to "US". The third builds a language tag from the resource configuration. The last
 * reads the versionCode of this app or another package, returning -1 on failure. The companion
 * holds no state besides the counter b, so the calls are independent and can run in any order.
 */
package com.bumptech.glide

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.util.appContext
import java.util.IllegalFormatException
import java.util.Locale

/**
 * What is left of an R8-merged helper class: string formatting, the device country / language
 * and the app's version code. Its library roles (Glide/CameraX futures, DataStore key names,
 * EdgeEffect compat, OkHttp cache vary headers, ExoPlayer PSSH atoms, attribution contexts) are
 * gone; see LEFTOUT.md.
 */
public abstract class e_2 {

    companion object {
        /** Next id handed out to a new puzzle item (PuzzleItemView2.uniqueId). */
        @JvmField
        public var b: Int = 1

        /**
         * Returns format unchanged when it is null or no args are given, so a lone "%" is not
         * formatted at all. If String.format throws IllegalFormatException, the trace is printed
         * and the raw pattern is returned, for example i("%d", "x") gives "%d".
         */
        @JvmStatic
        public fun i(format: String?, vararg args: Any?): String? {
            var result = format
            if (result != null && args.isNotEmpty()) {
                try {
                    result = String.format(result, *args)
                } catch (e: IllegalFormatException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        @JvmStatic
        public fun n(ctx: Context): String {
            // Any Throwable here falls back to "": a missing service, a failed cast, or a null
            // simCountryIso that makes lowercase throw. A SIM reporting "GB" gives "gb".
            var country = try {
                val mgr = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                mgr.simCountryIso.lowercase(Locale.getDefault())
            } catch (t: Throwable) {
                ""
            }

            // Only the empty result triggers the locale fallback, which is also lowercased, so an
            // en_CA default gives "ca".
            if (country == "") {
                country = Locale.getDefault().country.lowercase(Locale.getDefault())
            }

            // Reached only when both the SIM and the locale give no country, and the result is
            // then the uppercase literal "US".
            if (TextUtils.isEmpty(country)) {
                country = "US"
            }

            return country
        }

        @JvmStatic
        public fun q(ctx: Context): String {
            // Reads the language from the resource configuration's locale and lowercases it, so
            // both "ZH" and "zh" take the Chinese branch.
            val config = ctx.resources.configuration
            val language = config.locale.language.lowercase(Locale.getDefault())
            if ("zh" == language) {
                // LocaleList exists from API 24 (N), so older devices use Locale.getDefault(). The
                // country comes from the default locale list, not from the configuration, so "zh"
                // plus a Taiwan default gives "zh-TW".
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList.getDefault().get(0)
                } else {
                    Locale.getDefault()
                }
                return language + "-" + locale.country
            }
            return language
        }

        // ========== package version helpers ==========
        @JvmStatic
        public fun j(): Int {
            // Looks up this app's own package name through k, so it shares k's -1 results.
            return k(appContext().packageName)
        }

        @JvmStatic
        public fun k(packageName: String): Int {
            // Returns -1 for a null or empty name, for an unknown package (after printing the
            // trace), or when getPackageInfo returns null. Otherwise it returns the int
            // versionCode.
            return if (TextUtils.isEmpty(packageName)) {
                -1
            } else {
                try {
                    val pi: PackageInfo? = appContext().packageManager.getPackageInfo(packageName, 0)
                    pi?.versionCode ?: -1
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    -1
                }
            }
        }
    }
}
