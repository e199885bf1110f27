/*
 * Shows a single-SKU subscription offer on SubBaseView: after inflation it styles the buy button
 * with a gradient, plays a looped-in subscription video resource in a texture view and queries
 * details for the first SKU. When details arrive, onSkuMapReady writes the button text from the
 * SKU's billing period and free-trial state, using the queried price or a fallback. Tapping the
 * button buys the SKU unless the user is already subscribed.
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

class SubscribeViewBuy230427(
    context: Context,
    attributeSet: AttributeSet?
) : SubBaseView(
    context,
    attributeSet
) {

    /**
     * Returns without action if already subscribed; otherwise saves the subscribe bean, then
     * purchases mSku1.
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
     * Lazily read from subscribeBean, so the bean is not touched until the SKU is first needed.
     */
    val mSku1 by lazy { subscribeBean.sku1 }

    /**
     * Sets the button label from the product map; an absent entry still produces a label through
     * the fallback price.
     */
    override fun onSkuMapReady(skuDetailsHashMap: LinkedHashMap<String, ProductInfo>) {
        // When the map has no details for mSku1, the price falls back to SubscribeManager.fallbackPrice(mSku1).
        val p = skuDetailsHashMap[mSku1]?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku1)
        val isFreeTrial = SubscribeManager.getInstance().isFreeTrial(mSku1, skuDetailsHashMap[mSku1])
        val tvButton = findViewById<TextView>(R.id.tvButton)
        // Codes 1, 2 and 3 map to day, week and month strings, each with a trial and a no-trial
        // variant; any other code leaves the label unchanged.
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
     * Styles the button and starts the video before the query, so the screen is filled in before
     * the price arrives.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The background comes from the shared gradient helper, not from the layout.
        findViewById<View>(R.id.flButton).background = gradientWithDefaults()
        findViewById<ExoVideoTextureView>(R.id.video_view)
            .playVideo(R.raw.subscribe_video)
        // Only mSku1 is queried, so the map passed to onSkuMapReady is only used for that key.
        queryProductDetails(mSku1)
        // The click feedback scales the view, and the click runs the guarded purchase.
        findViewById<View>(R.id.flButton).addClickScale {
            buyIfNotSubscribed()
        }
        CoroutineScope(Dispatchers.Main).launch {
        }
    }
}
