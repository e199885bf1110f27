/*
 * Collects device and environment facts as plain strings: a country code, the current process
 * name, a persisted device id, the advertising id, a language tag and a network label. getDeviceId
 * is the only method that keeps state, caching its first result in private shared preferences;
 * adId is a holder that callers fill. getAdvertisingId makes a blocking Play services call, so it
 * suits a worker thread. getSimCountry, getProcessName and getAdvertisingId catch failures and
 * fall back to fixed values, while getDeviceId and getNetworkType have no try block.
 */
package app.util

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import java.util.UUID

object DeviceInfo {
	@JvmField
	var adId = ""

	@JvmStatic
	fun getSimCountry(context: Context): String {
		var country: String? = ""
		// A catch-all wraps the telephony lookup, so any failure there falls through to the locale
		// country.
		try {
			country = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso.lowercase(Locale.getDefault())
		} catch (ignored: Throwable) {
		}
		// A SIM without a country ISO yields an empty string, so the default locale's country is
		// used next; for example, no SIM and locale en_GB give "gb".
		if (country.isNullOrEmpty()) {
			@Suppress("DEPRECATION",
					"SpellCheckingInspection") country = Locale.getDefault().country.lowercase(Locale.getDefault())
		}
		if (country.isNullOrEmpty()) {
			// This is the last resort when both sources are empty, and it is returned in
			// uppercase, unlike the lowercased values above.
			country = "US"
		}
		return country
	}

	@JvmStatic
	fun getProcessName(context: Context): String? {
		try {
			val myPid = android.os.Process.myPid()
			val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
			// The list may be null. The loop returns the name of the entry whose pid equals this
			// process's pid, and null is returned when none matches.
			val processes = am.runningAppProcesses
			if (processes != null) {
				for (info in processes) {
					if (info.pid == myPid) {
						return info.processName
					}
				}
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
		return null
	}

	@JvmStatic
	@Suppress("HardCodedStringLiteral", "SpellCheckingInspection", "ExportedType")
	fun getDeviceId(context: Context): String {
		val prefs = context.getSharedPreferences("services_app_machine", Context.MODE_PRIVATE)
		// A stored id is returned first, so once saved the value stays the same across calls.
		var deviceId = prefs.getString("device_id", null)
		if (deviceId != null) {
			return deviceId
		}
		deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
		// When ANDROID_ID is null or empty, a random UUID is used instead. Whichever value is
		// chosen is then persisted, so the UUID is generated only once while the preferences
		// exist.
		if (deviceId == null || deviceId == "") {
			deviceId = UUID.randomUUID().toString()
		}
		prefs.edit().putString("device_id", deviceId).apply()
		return deviceId
	}

	@JvmStatic
	fun getAdvertisingId(context: Context): String {
		try {
			val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
			if (adInfo != null) {
				val isLimitAdTracking = adInfo.isLimitAdTrackingEnabled
				Log.d("Machine", arrayOf(isLimitAdTracking).toString())
				// With limit-ad-tracking on, a null info, or any thrown error, the method returns
				// the literal string "null" rather than a Kotlin null.
				if (!isLimitAdTracking) {
					return "${adInfo.id}"
				}
			}
		} catch (e: Throwable) {
			Log.e("Machine", "getGoogleAdvertisingId: null " + e.message)
		}
		return "null"
	}

	/** @return 언어 코드. ex) ko, zh-CN */
	@JvmStatic
	@Suppress("DEPRECATION")
	fun getLanguage2(context: Context): String {
		val locale = context.resources.configuration.locale
		val
		language2 = locale.language.lowercase(Locale.getDefault())
		// Only Chinese gets a region suffix. The region comes from the default locale (the first
		// locale-list entry on API 24+), not from the configuration locale read above.
		if ("zh" == language2) {
			val
			country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				LocaleList.getDefault().get(0).country
			} else {
				Locale.getDefault().country
			}
			return "$language2-$country"
		} else {
			return language2
		}
	}

	@JvmStatic
	@Suppress("HardCodedStringLiteral", "DEPRECATION")
	fun getNetworkType(context: Context): String {
		val ethernetManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		// Ethernet is checked first, counting connected or connecting, so it wins over an active
		// Wi-Fi or mobile network.
		val netInfo = ethernetManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
		val state = netInfo?.state
		if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
			return "ethernet"
		}
		val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val networkInfo = connectivityManager.activeNetworkInfo
		// A missing or unavailable active network gives "unknown", and so does any type other than
		// Wi-Fi or mobile.
		return if (networkInfo != null && networkInfo.isAvailable) {
			if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
				"wifi"
			} else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
				val subType = networkInfo.subtypeName
				// Subtypes map to generations, with IWLAN counted as 4g; unlisted subtypes are
				// checked by name, ignoring case, for the three names below, else "unknown".
				when (networkInfo.subtype) {    // MOBILE NETWORK
					TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> {
						"2g"
					}

					TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> {
						"3g"
					}

					TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> {
						"4g"
					}

					TelephonyManager.NETWORK_TYPE_NR -> {
						"5g"
					}

					else ->  // still unknown subType
						if (subType.equals("TD-SCDMA", true) || subType.equals("WCDMA", true) || subType.equals("CDMA2000", true)) {
							"3g"
						} else {
							"unknown"
						}
				}
			} else {
				"unknown"
			}
		} else {
			"unknown"
		}
	}
}
