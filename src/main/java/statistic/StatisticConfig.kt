package statistic

import android.content.Context
import app.remote.ApiClients
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class StatisticConfig {

    @Volatile
    var ready: Boolean = false

    var context: Context? = null
    var userId: String = ""
    var deviceId: String = ""
    var appChannel: String = ""
    var osVersion: String = ""
    var region: String = ""

    /**
     * The statistics server: the app's API server, read from the base-URL setting at each upload
     * (no host, so no upload, without it).
     */
    private val server get() = System.getProperty(ApiClients.BASE_URL_PROPERTY)?.toHttpUrlOrNull()
    val scheme: String get() = server?.scheme ?: "https"
    val host: String get() = server?.host ?: ""
    val port: Int get() = server?.port ?: 443


    companion object {

        val lazyInstance: Lazy<StatisticConfig> = lazy { StatisticConfig() }

        fun isUserDataUploaded(context: Context): Boolean {
            return context.applicationContext.getSharedPreferences("at_statistic", Context.MODE_PRIVATE).getBoolean(
                "at_statistic_upload_user_data_success", false
            )
        }
    }
}
