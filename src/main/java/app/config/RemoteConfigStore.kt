package app.config

import app.remoteconfig.RemoteConfigEvent
import org.greenrobot.eventbus.EventBus

/**
 * The remote config values the app reads by key (ad placements, subscribe scenes). It starts
 * empty; activate puts fetched values in place and posts a RemoteConfigEvent.
 */
object RemoteConfigStore {
    private val values = LinkedHashMap<String, String>()

    /**
     * The value under key, or null when remote config holds none.
     */
    @JvmStatic
    fun getConfigValue(key: String): String? = synchronized(values) { values[key] }

    /**
     * True while no fetched values were activated, so every value is the built-in default.
     */
    @JvmStatic
    fun isDefault(): Boolean = synchronized(values) { values.isEmpty() }

    @JvmStatic
    fun activate(fetched: Map<String, String>) {
        val updated = synchronized(values) {
            val changed = values != fetched
            values.clear()
            values.putAll(fetched)
            changed
        }
        EventBus.getDefault().post(RemoteConfigEvent(updated))
    }
}
