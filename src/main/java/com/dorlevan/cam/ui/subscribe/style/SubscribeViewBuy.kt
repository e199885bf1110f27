/*
 * Shows a subscription offer built on SubTabContainer: after inflation it hooks the buy button and
 * the content area to a purchase of the first SKU and starts a product query for both SKUs. When
 * details arrive in onSkuMapReady, a non-empty second SKU fills a price line and a cycle line; an
 * empty one hides both lines and collapses the content area. Button text comes from the first SKU
 * in either case. Prices come from the queried ProductInfo or, failing that, from
 * SubscribeManager.fallbackPrice, and both SKUs are read lazily from the inherited subscribeBean.
 */
package com.dorlevan.cam.ui.subscribe.style

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.ProductInfo
import com.dorlevan.cam.R
import app.subscribe.ui.SubTabContainer
import subscribe.SubscribeManager
import app.util.addClickScale
import app.util.appContext
import app.util.gone
import app.util.string

class SubscribeViewBuy(
    context: Context,
    attributeSet: AttributeSet?
) : SubTabContainer(
    context,
    attributeSet
) {
    /**
     * Read from subscribeBean on first use, not at construction. This SKU drives the button text
     * and is the one bought.
     */
    private val mSku1 by lazy { subscribeBean.sku1 }

    /**
     * An optional second SKU that only feeds the price and cycle lines; an empty value makes
     * onSkuMapReady collapse that section instead.
     */
    private val mSku2 by lazy { subscribeBean.sku2 }

    /**
     * Set in onFinishInflate and stays null if the layout has no contentView; every use goes
     * through ?. so a missing view is skipped.
     */
    private var contentView: View? = null

    /**
     * Does nothing when the user is already subscribed; otherwise saves the current subscribe bean
     * before starting the purchase of mSku1.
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
     * Called with the queried product map. It fills or collapses the mSku2 section first, then
     * sets the button from mSku1; SKUs missing from the map fall back to fixed prices rather than
     * failing.
     */
    override fun onSkuMapReady(skuDetailsHashMap: LinkedHashMap<String, ProductInfo>) {
        if (!TextUtils.isEmpty(mSku2)) {
            skuDetailsHashMap[mSku2]

            val tvCycle = findViewById<TextView>(R.id.cycleText)
            val tvSubPrice = findViewById<TextView>(R.id.tvSubPrice)
            // With no entry for mSku2 in the map, the price falls back to SubscribeManager.fallbackPrice(mSku2).
            val p = skuDetailsHashMap[mSku2]?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku2)
            // Text placed before the per-period price, e.g. "<discount> <price per week>".
            val discount = context.getString(R.string.all_android_ihandyhdposmetabuyper_mo_of_ip_imgs)
            val isFreeTrial = SubscribeManager.getInstance().isFreeTrial(mSku2, this.skuDetailsHashMap[mSku2])
            // Codes 1, 2 and 3 select the day, week and month strings; any other value leaves both
            // TextViews with their layout text.
            val cycleUnit = SubscribeManager.getInstance().parseCycleUnit(mSku2)
            when (cycleUnit) {
                1 -> {
                    tvSubPrice.text = "$discount ${
                        appContext().getString(R.string.handy_common_subscribe_every_day, p)
                    }"
                    // A free trial picks a different cycle string from the regular one; the same
                    // pattern repeats for week and month.
                    tvCycle.text = if (isFreeTrial) R.string.all_android_ihandyhdposmetabuyper_9_99d.string() else context.getString(R.string.all_android_ihandyhdposmetabuyper_30d)
                }
                2 -> {
                    tvSubPrice.text = "$discount ${
                        appContext().getString(R.string.handy_common_subscribe_every_week, p)
                    }"
                    tvCycle.text = if (isFreeTrial) R.string.all_android_ihandyhdposmetabuyper_99w.string() else context.getString(R.string.all_android_ihandyhdposmetabuyper_week)
                }
                3 -> {
                    tvSubPrice.text = "$discount ${
                        appContext().getString(R.string.handy_common_subscribe_every_month, p)
                    }"
                    tvCycle.text = if (isFreeTrial) R.string.all_android_ihandyhdposmetabuyper_999m.string() else context.getString(R.string.all_android_ihandyhdposmetabuyper_1month)
                }
            }
        }else{
            // With no second SKU, the price and cycle lines are hidden and contentView is shrunk
            // to zero padding, zero minimum height and zero layout height.
            findViewById<View>(R.id.cycleText).gone()
            findViewById<View>(R.id.tvSubPrice).gone()
            contentView?.setPadding(0,0,0,0)
            contentView?.minimumHeight = 0
            contentView?.run {
                // The cast requires contentView's parent to be a ConstraintLayout; any other
                // parent would throw here.
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.height = 0
                layoutParams = lp
            }
        }

        if (subscribeBean.isAutoBuyEnabled()) {
            subscribeBean.autoBuyDelay().takeIf { it > 0 }?.run {
                postDelayed({
                }, this)
            }
        }

        // The button always reflects mSku1, whether or not mSku2 was present.
        val tvButton = findViewById<TextView>(R.id.tvButton)
        val p = skuDetailsHashMap[mSku1]?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku1)
        val isFreeTrial = SubscribeManager.getInstance().isFreeTrial(mSku1, skuDetailsHashMap[mSku1])
        val cycleUnit = SubscribeManager.getInstance().parseCycleUnit(mSku1)
        // As in the mSku2 block, only codes 1–3 set a text; e.g. code 2 with a trial uses the
        // week-with-trial string filled with p.
        when (cycleUnit) {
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
        }
    }

    /**
     * contentView is looked up before the query is started, so it is already set when results
     * reach onSkuMapReady.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        contentView = findViewById<View>(R.id.contentView)
        // Queries both SKUs at once; mSku2 may be empty here.
        queryProductDetails(mSku2,mSku1)
        // The buy button and the whole content area both trigger the same guarded purchase.
        findViewById<View>(R.id.btnBuy).addClickScale {
            buyIfNotSubscribed()
        }
        contentView?.addClickScale {
            buyIfNotSubscribed()
        }
        // Benefit labels are built in code: a colon after the heading and a "-" before each item.
        findViewById<TextView>(R.id.tv_what_you_will_get).text =
            context.getString(R.string.all_common_all_w_get) + ":"
        findViewById<TextView>(R.id.tv_get_item1).text =
            "-" + context.getString(R.string.all_android_ihandyhdposmetabuyper_cr_vc_video)
        findViewById<TextView>(R.id.tv_get_item2).text =
            "-" + context.getString(R.string.all_android_ihandyhdposmetabuyper_60s_t_mp3_music_unlock)
        findViewById<TextView>(R.id.tv_get_item3).text =
            "-" + context.getString(R.string.all_android_ihandyhdposmetabuyper_1_p_a_ai_single_ch_img)
        findViewById<TextView>(R.id.tv_get_item4).text =
            "-" + context.getString(R.string.all_android_ihandyhdposmetabuyper_all_f_m_ad_free)
        findViewById<TextView>(R.id.tv_cancel_anytime).text =
            context.getString(R.string.all_common_canc_anytime)
    }
}
