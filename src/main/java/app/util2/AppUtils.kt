/*
 * Decides whether a daily refresh is due, using remote config and the stored launch time, and
 * provides analytics and process-name helpers. On its way to the timing check, shouldRefreshDaily
 * writes the top-level interval, day-range and key variables, so they keep the last config that
 * reached that point.
 */
package app.util2

import android.app.Application
import android.os.Build
import android.os.Process
import android.text.TextUtils

import app.config.RemoteConfigStore
import app.ui.AnalyticsEvent
import app.util.DateUtils
import app.util.appContext
import analytics.AnalyticsEventBuilder
import prefs.LoggerFactory
import com.tencent.mmkv.MMKV
import com.google.android.gms.common.util.ProcessUtils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date


var refreshIntervalMillis: Long = 5L

var configTitle: String = ""
var configAppId: String = ""
var configSecret: String = ""

/**
 * Holds cumulative millisecond offsets: index 0 is where the first range ends, and index 1 adds
 * the second range on top of it.
 */
val dayRangeMillis: LongArray = LongArray(2)


const val intervalKey = "sp_rt"

fun shouldRefreshDaily(charge: Boolean): Boolean {
    val canUp = !RemoteConfigStore.isDefault()
    if (!canUp) return false
    val config = RefreshConfig.current() ?: return false
    try {
        val min = config.refreshMinutes
        // A value of zero falls back to five minutes, so 0 gives 300,000 and 30 gives 1,800,000.
        refreshIntervalMillis = if (min == 0) 5 * 60_000L else min * 60_000L
        val dayRanges = config.dayRanges
        dayRangeMillis[0] = dayRanges[0] * 86_400_000L
        // Ranges [1, 2] give [86,400,000, 259,200,000].
        dayRangeMillis[1] = dayRanges[1] * 86_400_000L + dayRangeMillis[0]
        val current = if (charge) RefreshConfig.keys("charge") else RefreshConfig.keys("free")
        current?.let {
            configTitle = it.title
            configAppId = it.appId
            configSecret = it.secret
        } ?: return false
        if (TextUtils.isEmpty(configTitle) || TextUtils.isEmpty(configAppId) || TextUtils.isEmpty(configSecret)) {
            return false
        }
    } catch (e: Exception) {
        e.toString()
        return false
    }
    val last = LoggerFactory.getStore(intervalKey).getLong("last_launch_time")
    // When no launch time is stored, the refresh is due right away.
    if (last == 0L) {
        return true
    }
    val mmkv: MMKV = LoggerFactory.getStore(intervalKey).mmkv
    val lastLAT = mmkv.decodeString("last_launch_date") ?: ""
    val format: SimpleDateFormat = DateUtils.dateFormat
    // The format is shared, so it is locked around the pattern change and the parse. The parse
    // returns null rather than throwing, so an empty date skips the date check.
    val userBirth: Date? = synchronized(format) {
        format.applyPattern("yyyy-MM-dd")
        format.parse(lastLAT, ParsePosition(0))
    }
    if (userBirth != null) {
        val today = DateUtils.today()
        if (DateUtils.compare(today, userBirth) == -1) {
            return DateUtils.compare(DateUtils.today(), userBirth) != -1
        }
    }
    // This is true once the interval has passed since the stored launch time.
    return last.plus(refreshIntervalMillis) < System.currentTimeMillis()
}

fun trackEvent(opCode: String, block: (AnalyticsEventBuilder.() -> Unit)?) {
    AnalyticsEventBuilder(opCode).apply {
        if (block != null) {
            // The block runs before send, so any fields it sets reach the event.
            this.apply(block)
        }
        send(appContext())
    }
}

/** 子页面项目点击 */

fun reportSubPageClick(scene: Int, style: Int, sku: String?) {
    // A null sku means nothing is tracked or saved.
    if (sku == null) return
    val properties = mutableMapOf<String, Any>().apply {
        put("sku", sku)
        put("style", style)
        put("scene", scene)
    }

    AnalyticsEvent.track( "sub_page_click", properties)
    json.JsonUtils.getInstance().saveMap(properties)
}

fun getCurrentProcessName(): String {
    return when {
        Build.VERSION.SDK_INT >= 33 -> Process.myProcessName()
        Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ProcessUtils.getMyProcessName().orEmpty()
        else -> ProcessUtils.getMyProcessName().orEmpty()
    }
}
