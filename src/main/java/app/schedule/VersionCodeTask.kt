package app.schedule

import android.content.Context
import state.SdkState

/**
 * The hourly "save_version_code" alarm task: keeps the installed version code in the buy-channel
 * SDK's preferences, so a later start can tell an update from a new install.
 */
class VersionCodeTask(val context: Context) : Runnable {
    override fun run() {
        @Suppress("DEPRECATION")
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        SdkState.getPreferences(context).edit().putInt("version_code", versionCode).apply()
    }
}
