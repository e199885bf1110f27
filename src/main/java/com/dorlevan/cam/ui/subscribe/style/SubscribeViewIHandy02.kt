/*
 * Shows a video-backed, single-SKU subscription offer on SubBaseView. After inflation it queries
 * details for the first SKU, gives the buy button a gradient background, plays the subscription
 * video and binds the button to a purchase. onSkuMapReady then picks the button label from the
 * SKU's billing period and whether it has a free trial, with the price taken from the queried
 * details or SubscribeManager's fallback.
 */
package com.dorlevan.cam.ui.subscribe.style

import android.content.Context
import app.util.DrawableUtils.gradientWithRadius as gradientWithDefaults
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import billing.ProductInfo
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.subscribe.ui.SubBaseView
import subscribe.SubscribeManager
import app.util.addClickScale
import app.util.appContext
import app.util.DrawableUtils.play as playVideo
import java.util.LinkedHashMap

class SubscribeViewIHandy02(
    context: Context,
    attributeSet: AttributeSet?
) : SubBaseView(
    context,
    attributeSet
) {
    /**
     * Lazily taken from subscribeBean.sku1; this is both the queried and the purchased SKU.
     */
    val mSku1 by lazy { subscribeBean.sku1 }

    /**
     * Purchase is skipped entirely for subscribed users; for others the bean is saved before
     * purchase starts.
     */
    fun buyIfNotSubscribed() {
        if (!subscribe.isSubscribed()) {
            val subscribeBean = subscribe.getSubscribeBean()
            subscribeBean.saveSubscribeBean()
            subscribe.purchase(
                mSku1,
                false,
                true
            )
        }
    }

    /**
     * Looks up the details once and reuses them for both the trial check and the price; a missing
     * entry yields null details and the fallback price.
     */
    override fun onSkuMapReady(skuDetailsHashMap: LinkedHashMap<String, ProductInfo>) {
        val skuDetails = skuDetailsHashMap[mSku1]
        val isFreeTrial = SubscribeManager.getInstance().isFreeTrial(mSku1, skuDetails)
        // Uses the queried price when available, else SubscribeManager.fallbackPrice(mSku1).
        val p = skuDetails?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku1)
        val sku = mSku1
        val tvButton = findViewById<TextView>(R.id.tvButton)
        // Only cycle codes 1–3 change the label; e.g. code 3 without a trial uses the month
        // no-trial string with p.
        when (SubscribeManager.getInstance().parseCycleUnit(mSku1)) {
            1 -> tvButton.text = if (isFreeTrial) appContext().getString(
                R.string.handy_common_subscribe_btn_day_with_trial_period,
                p
            ) else appContext().getString(
                R.string.handy_common_subscribe_btn_day_no_trial_period,
                p
            )
            2 -> tvButton.text = if (isFreeTrial) appContext().getString(
                R.string.handy_common_subscribe_btn_week_with_trial_period,
                p
            ) else appContext().getString(
                R.string.handy_common_subscribe_btn_week_no_trial_period,
                p
            )
            3 -> tvButton.text = if (isFreeTrial) appContext().getString(
                R.string.handy_common_subscribe_btn_month_with_trial_period,
                p
            ) else appContext().getString(
                R.string.handy_common_subscribe_btn_month_no_trial_period,
                p
            )
            else -> {
            }
        }

        if (subscribeBean.isAutoBuyEnabled()) {
            subscribeBean.autoBuyDelay().takeIf { it > 0 }?.run {
                postDelayed({
                }, this)
            }
        }
    }
    /**
     * Starts the product query first, then sets up the button look, the video and the click
     * action.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        queryProductDetails(mSku1)
        findViewById<View>(R.id.flButton).background = gradientWithDefaults()
        findViewById<ExoVideoTextureView>(R.id.video_view)
            .playVideo(R.raw.subscribe_video)
        // The click runs the purchase only if the user is not yet subscribed.
        findViewById<View>(R.id.flButton).addClickScale {
            buyIfNotSubscribed()
        }
        CoroutineScope(Dispatchers.Main).launch {
        }
    }
}
