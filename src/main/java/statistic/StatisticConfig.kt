package statistic

import android.content.Context

class StatisticConfig {

    @Volatile
    var ready: Boolean = false

    var context: Context? = null
    var userId: String = ""
    var deviceId: String = ""
    var appChannel: String = ""
    var osVersion: String = ""
    var region: String = ""


    companion object {

        val lazyInstance: Lazy<StatisticConfig> = lazy { StatisticConfig() }

        fun isUserDataUploaded(context: Context): Boolean {
            return context.applicationContext.getSharedPreferences("at_statistic", Context.MODE_PRIVATE).getBoolean(
                "at_statistic_upload_user_data_success", false
            )
        }
    }
}
