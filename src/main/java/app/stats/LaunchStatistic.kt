package app.stats

import android.content.Context
import app.advertising.AdEventBase
import app.util3.StatisticEntry
import org.json.JSONObject

/**
 * The device/user-data statistic sent at launch (pn 1): OS version, display, model, device type
 * (1 phone, 2 large screen), region and the launches counted since the last report. It goes out
 * with the user-data priority 65536, which releases the held-back 4096 entries once uploaded.
 */
class LaunchStatistic(context: Context) : AdEventBase(context) {
    var osVersion: String? = null
    var display: String? = null
    var model: String? = null
    var deviceType: Int = 0
    var region: String? = null
    var launchTimes: Int = 0

    /** The common fields are captured at construction; nothing is left to fill. */
    fun fillCommonParams() = initialize()

    fun report() = send()

    override fun createRequest(): StatisticEntry = entryOf(
        JSONObject().put("os_version", osVersion).put("display", display).put("model", model)
            .put("device_type", deviceType).put("region", region).put("launch_times", launchTimes)
    ).apply { priority = 65536 }
}
