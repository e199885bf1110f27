package app.util2

import app.config.RemoteConfigStore
import org.json.JSONObject

/**
 * The daily-refresh settings that shouldRefreshDaily reads from remote config (JSON under the key
 * "refresh_config": refresh_minutes, day_ranges [first, second], and the charge / free key sets
 * with title, app_id and secret). Null while remote config holds no such value.
 */
class RefreshConfig(val refreshMinutes: Int, val dayRanges: IntArray) {

    /** One key set: the title, app id and secret of the charge or the free service. */
    class Keys(val title: String, val appId: String, val secret: String)

    companion object {
        @JvmStatic
        fun current(): RefreshConfig? = json()?.let { json ->
            val ranges = json.optJSONArray("day_ranges")
            RefreshConfig(
                json.optInt("refresh_minutes", 0),
                intArrayOf(ranges?.optInt(0, 0) ?: 0, ranges?.optInt(1, 0) ?: 0)
            )
        }

        @JvmStatic
        fun keys(name: String): Keys? = json()?.optJSONObject(name)?.let {
            Keys(it.optString("title"), it.optString("app_id"), it.optString("secret"))
        }

        private fun json(): JSONObject? =
            RemoteConfigStore.getConfigValue("refresh_config")?.let { runCatching { JSONObject(it) }.getOrNull() }
    }
}
