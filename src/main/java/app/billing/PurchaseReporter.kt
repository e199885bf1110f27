/*
 * Reports a successful purchase to analytics and attribution. reportBuySuccess logs a launch,
 * sends a timing event, reports the install, and then reports either campaign parameters or an
 * organic install, depending on the channel source held in SdkState.
 */
package app.billing

import ads3.BuySuccessData
import ads3.SecondsFormatter
import android.content.Context
import androidx.camera.camera2.internal.h2_2
import app.ui.AnalyticsEvent
import buysdk.BuySdkHolder
import state.SdkState
import app.util.string
import app.stats.StatisticsReporter
import app.util.appContext
import app.util2.AppUtils
import app.util2.trackEvent
import com.dorlevan.cam.R
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantReadWriteLock

class PurchaseReporter {
    @JvmField
    val items = ArrayList<Any?>()
    @JvmField
    val lock = ReentrantReadWriteLock()
    @JvmField
    var snapshot: Array<Any?> = EMPTY
    val enabled: Boolean = true

    companion object {
        @JvmField
        val EMPTY = arrayOfNulls<Any>(0)

        @JvmStatic
        fun reportBuySuccess(args: Any) {
            // The argument is untyped, so anything other than BuySuccessData fails here with
            // ClassCastException before any report is sent.
            args as BuySuccessData
            val context = args.application

            StatisticsReporter().reportLaunch(appContext())

            // 计算并上报 a000_get_buy_success 事件，携带购买耗时
            val elapsed = System.currentTimeMillis() - args.startTime
            trackEvent("a000_get_buy_success", SecondsFormatter(elapsed))

            val referrerStr = SdkState.getReferrer()
            val state = BuySdkHolder.instance
            // The channel is passed only when the c flag of the config is true; otherwise -1 is
            // sent in its place.
            AppUtils.reportInstall(
                context,
                if ((state.config as h2_2).c) SdkState.getChannelInfo(state.context as Context).channel else -1,
                referrerStr
            )

            // Campaign reporting needs both that flag and a source other than "organic". If the
            // flag is false, the organic branch runs whatever the source is.
            if ((state.config as h2_2).c &&
                (SdkState.getChannelInfo(state.context as Context).source as String) != "organic"
            ) {
                // 非自然量用户：上报投放参数
                AppUtils.initTracking(context)
                val referrerParams = HashMap<String, String>()

                // An empty resource string gives "" for both keys. A non-empty one must be JSON
                // with both keys, so {"mlia":"a","ad_mlia":"b"} gives cam_sub a and dorlevan_ad b,
                // while a missing key throws JSONException.
                val subAdMlia = R.string.unlock_both_parameters.string().takeIf { it.isNotEmpty() }
                referrerParams["cam_sub"] = subAdMlia?.let { JSONObject(it).getString("mlia") } ?: ""
                referrerParams["dorlevan_ad"] = subAdMlia?.let { JSONObject(it).getString("ad_mlia") } ?: ""
                AppUtils.reportCampaign(context, referrerParams)
            } else {
                // 自然量用户
                AppUtils.initTracking(context)
                AppUtils.reportOrganic(context)
            }
        }
    }
}
