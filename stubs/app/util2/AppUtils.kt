package app.util2

import android.content.Context
import android.util.Log
import com.appsflyer.AppsFlyerLib

/**
 * Stand-in for the TeldeVex buy-channel SDK's attribution reports after a purchase (install,
 * campaign, organic). The SDK is not rebuilt: nothing is sent; each call is logged only, and the
 * install report (buy channel and install referrer) goes to AppsFlyer as an event.
 */
object AppUtils {
    @JvmStatic
    fun reportInstall(context: Context, status: Int, referrer: String?) {
        Log.d("BuyChannelSdk", "reportInstall status=$status (stand-in: not sent)")
        AppsFlyerLib.getInstance().logEvent(context, "install", mapOf("channel" to status, "referrer" to (referrer ?: "")))
    }

    @JvmStatic
    fun initTracking(context: Context) {
        Log.d("BuyChannelSdk", "initTracking (stand-in: no tracking)")
    }

    @JvmStatic
    fun reportCampaign(context: Context, params: Map<String, String>) {
        Log.d("BuyChannelSdk", "reportCampaign (stand-in: not sent)")
    }

    @JvmStatic
    fun reportOrganic(context: Context) {
        Log.d("BuyChannelSdk", "reportOrganic (stand-in: not sent)")
    }
}
