/*
 * Handles the outcome of a billing purchase on the subscription screen. On an OK response code it
 * marks the countdown helper as subscribed and broadcasts a positive SubscribeResultEvent. When an
 * order id is present, it also reports the purchase to the analytics tracker, the JSON event
 * sender and Firebase, using separate free-trial and no-trial event sets, and then returns to the
 * main screen. Any other code broadcasts a negative event, reveals the cancel icon and shows a
 * toast. Both paths end by dismissing and clearing the activity's store dialog.
 */
package app.subscribe.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.report.NoFreeReportBlock
import app.subscribe.PurchaseResultInfo
import app.ui.AnalyticsEvent
import org.greenrobot.eventbus.EventBus
import app.util3.CommonHelpers
import billing.BillingResponseCode
import billing.PurchaseInfo
import com.bumptech.glide.manager.e_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorlevan.cam.CamApplication
import com.dorlevan.cam.R
import com.dorlevan.cam.ui.subscribe.SubActivity
import json.JsonUtils
import app.util.ToastHelper
import kotlinx.coroutines.launch
import subscribe.SubscribeManager
import kotlinx.coroutines.Dispatchers

/**
 * The success flag only gates the trackEvent calls: when it is false the success or cancel event
 * is tracked, and when true neither is.
 */
class PurchaseResultRunnable(
    private val activity: SubActivity,
    private val status: PurchaseResultInfo,
    private val success: Boolean,
) : Runnable {

    override fun run() {
        val productId = activity.pendingSku
        // The first element of subscribeStatus is cast to BillingResponseCode, so a value of
        // another type throws ClassCastException here; every code other than OK takes the failure
        // branch.
        if ((status.subscribeStatus.first as BillingResponseCode) == BillingResponseCode.OK) {
            if (!success)
                activity.trackEvent("a000_sub_success", TrackEventLambda(activity, status, success))

            val manager = SubscribeManager.lazyInstance
            // The subscribed flag and purchased SKU are stored before the event is posted, so
            // SubscribeResultEvent(true) handlers that read the countdown instance see the new
            // state.
            CommonHelpers.getCountdownInstance().isSubscribed = true
            CommonHelpers.getCountdownInstance().setPurchasedSku(activity.pendingSku)
            EventBus.getDefault().post(SubscribeResultEvent(true))

            // Reporting needs a PurchaseInfo with an order id; a null info or null orderId skips
            // straight to exitToMain, with the subscription state above already recorded.
            val info = status.subscribeStatus.second as PurchaseInfo?
            if (info != null && info.orderId != null) {
                val scene = activity.subscribeBean.scene
                // pendingSku is asserted non-null here, so a null pending SKU throws
                // NullPointerException at this point.
                val sku = activity.pendingSku!!
                // The number parsed from the SKU string is sent as af_revenue in every event
                // below.
                val price: Float = SubscribeManager.parseNumber(activity.pendingSku)
                val productId1 = info.orderId!!
                val hasFreeTrial = activity.hasFreeTrial

                val app = CamApplication.getInstance()
                val application = e_2.q()
                // This one map feeds both the af_purchase tracker event and the JSON sender; the
                // currency is always the literal USD.
                val bundle1 = LinkedHashMap<String, Any>()
                bundle1.put("af_revenue", price)
                bundle1.put("af_content_type", "subs")
                bundle1.put("af_content_id", productId1)
                bundle1.put("af_currency", "USD")
                bundle1.put("sku", sku)
                bundle1.put("scene", scene)
                AnalyticsEvent.track("af_purchase", bundle1)
                JsonUtils.getInstance().sendEvent(bundle1)
                // The Firebase bundle carries only revenue and content id, not the full map.
                val bundle = Bundle()
                bundle.putFloat("af_revenue", price)
                bundle.putString("af_content_id", productId1)
                AnalyticsEvent.track("self_subscribe", bundle1)
                val analytics = FirebaseAnalytics.getInstance(application)
                analytics.logEvent("self_subscribe", bundle)

                // hasFreeTrial picks the event family. Without a trial, the purchase goes out
                // under three nofree tracker names, self_subscribe_nofree and a background report.
                // With a trial, only af_purchase_free and self_subscribe_free fire.
                if (!hasFreeTrial) {
                    val application1 = e_2.q()
                    val params = HashMap<String?, Any?>()
                    params.put("af_revenue", price)
                    params.put("af_content_type", "subs")
                    params.put("af_content_id", productId1)
                    params.put("af_currency", "USD")
                    params.put("sku", sku)
                    params.put("scene", scene)
                    AnalyticsEvent.track("af_purchase_nofree", params)
                    AnalyticsEvent.track("af_purchase_nofree_2", params)
                    AnalyticsEvent.track("af_purchase_nofree_3", params)
                    JsonUtils.getInstance().sendEvent(params)

                    val nofreeBundle = Bundle()
                    nofreeBundle.putFloat("af_revenue", price)
                    nofreeBundle.putString("af_content_id", productId1)
                    FirebaseAnalytics.getInstance(application1).logEvent("self_subscribe_nofree", nofreeBundle)

                    val application2 = e_2.q()
                    // NoFreeReportBlock runs on Dispatchers.IO in applicationScope and is not
                    // awaited, so exitToMain proceeds while the report is still running.
                    application2.applicationScope.launch(
                        Dispatchers.IO, block = NoFreeReportBlock(params))

                } else {
                    val application1 = e_2.q()
                    val freeParams = HashMap<String?, Any?>()
                    freeParams.put("af_revenue", price)
                    freeParams.put("af_content_type", "subs")
                    freeParams.put("af_content_id", productId1)
                    freeParams.put("af_currency", "USD")
                    freeParams.put("sku", sku)
                    freeParams.put("scene", scene)
                    AnalyticsEvent.track("af_purchase_free", freeParams)
                    JsonUtils.getInstance().sendEvent(freeParams)
                    val freeBundle = Bundle()
                    freeBundle.putFloat("af_revenue", price)
                    freeBundle.putString("af_content_id", productId1)
                    FirebaseAnalytics.getInstance(application1).logEvent("self_subscribe_free", freeBundle)
                }
            }
            // Runs for every OK result, whether or not order details were present.
            activity.exitToMain()
        } else {
            EventBus.getDefault().post(SubscribeResultEvent(false))
            // The cancel icon is looked up on each failure and shown only if the layout contains
            // it.
            val img = activity.findViewById<ImageView>(R.id.ic_cancel)
            img?.setVisibility(View.VISIBLE)
            if (!success)
                activity.trackEvent("t000_sub_cancel", null)
            ToastHelper.show(2131820993)
        }

        // The dialog is dismissed only if it is added or marked shown. dismissAllowingStateLoss
        // avoids an IllegalStateException when this runs after the activity saved its state, and
        // the reference is cleared either way so a later result does not see the old dialog.
        val get = activity.gpStoreDialog?.takeIf { it.isAdded || it.shown }.apply {
            this?.dismissAllowingStateLoss()
        }
        activity.gpStoreDialog = null
    }
}
