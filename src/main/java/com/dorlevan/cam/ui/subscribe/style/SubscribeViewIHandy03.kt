/*
 * Shows a subscription offer on SubBaseView with a struck-through higher price, a
 * gradient-coloured per-period line, a countdown and a single-image banner. onFinishInflate
 * queries the first SKU, styles and binds the buy button, and fills the banner; onSkuMapReady then
 * fills the price texts, the button label and starts a CountdownTextTimer on four TextViews.
 * Prices come from the queried ProductInfo or, when it is missing, from SubscribeManager's
 * fallback and parsed number.
 */
package com.dorlevan.cam.ui.subscribe.style

import app.discover.ActionBannerAdapter
import app.util.DrawableUtils.gradientWithRadius as gradientWithDefaults
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.isVisible
import billing.ProductInfo
import com.dorlevan.cam.R
import com.youth.banner.Banner
import app.subscribe2.CountdownTextTimer
import app.subscribe.ui.SubBaseView
import subscribe.SubscribeManager
import app.util.addClickScale
import app.util.appContext
import java.util.ArrayList
import java.util.Locale
import java.util.LinkedHashMap

class SubscribeViewIHandy03(
    context: Context,
    attributeSet: AttributeSet?
) : SubBaseView(
    context,
    attributeSet
) {
    /**
     * Lazily read from subscribeBean; used for the query, all price texts and the purchase.
     */
    val mSku1 by lazy { subscribeBean.sku1 }

    /**
     * Saves the bean and buys mSku1 only when the user is not subscribed.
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
     * Builds every price text from one lookup of mSku1; when the map lacks the SKU, each price
     * uses fallback values instead.
     */
    override fun onSkuMapReady(skuDetailsHashMap: LinkedHashMap<String, ProductInfo>) {
        val skuDetails = skuDetailsHashMap[mSku1]
        val p = skuDetails?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku1)
        val sku = mSku1
        val isFreeTrial = SubscribeManager.getInstance().isFreeTrial(sku, skuDetails)
        val cycleUnit = SubscribeManager.getInstance().parseCycleUnit(mSku1)

        // original price shown as the current price divided by 0.6
        val pOrigin = skuDetails?.let {
            // Example: priceMicros 5,990,000 gives 5.99 / 0.6 ≈ 9.9833, formatted as "9.98" and
            // parsed back to 9.98f before formatPrice adds the currency. Locale.US keeps a dot
            // decimal so toFloat can parse it.
            SubscribeManager.formatPrice("%.2f".format(Locale.US, it.priceMicros / 1E6 / 0.6f).toFloat(), it.currencyCode)
        } ?: run {
            // Without details, the number comes from SubscribeManager.parseNumber(mSku1) and the
            // currency is fixed to USD.
            SubscribeManager.formatPrice("%.2f".format(Locale.US, SubscribeManager.parseNumber(mSku1) / 0.6f).toFloat(), "USD")
        }


        val tvOrigin = findViewById<TextView>(R.id.tvOrigin)
        tvOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //在tv上加中划线
        tvOrigin.text = pOrigin

        val tvCycle = findViewById<TextView>(R.id.tvCycle)

        // The per-period price line is set only for codes 1–3.
        when (cycleUnit) {
            1 -> tvCycle.text =
                appContext().getString(R.string.handy_common_subscribe_every_day, p)
            2 -> tvCycle.text =
                appContext().getString(R.string.handy_common_subscribe_every_week, p)
            3 -> tvCycle.text =
                appContext().getString(R.string.handy_common_subscribe_every_month, p)
        }
        // The per-period line is shown only for free-trial SKUs and hidden otherwise.
        tvCycle.isVisible = isFreeTrial

        // Three colour stops spread evenly across the text, since positions is passed as null.
        val colors = intArrayOf(Color.parseColor("#A9F0DA"), Color.parseColor("#FBFCAC"),
            Color.parseColor("#FC9B54"))
        //获取TextView的paint
        val paint: TextPaint = tvCycle.paint
        //获取TextView的文本
        val text = tvCycle.text.toString()
        //测量文本的宽度
        val width = paint.measureText(text)
        //创建线性渐变对象LinearGradient
        //参数说明：(float x0,float y0,float x1,float y1,int[] colors,float[] positions,Shader.TileMode tile)
        //x0 ： 渐变的起点x坐标
        //y0 ： 渐变的起点y坐标
        //x1 ： 渐变的结束点的x坐标
        //y1 ： 渐变的结束点的y坐标
        //colors ：渐变的颜色数组
        //positions ：渐变颜色数组中每一个颜色的位置
        //tile ：渐变的模式（CLANP、REPEAT、MIRROR 3种渐变模式）
        val shader = LinearGradient(
            0F,
            0F,
            width,
            0F,
            colors,
            null,
            Shader.TileMode.CLAMP
        )
        tvCycle.paint.shader = shader


        val tvButton = findViewById<TextView>(R.id.tvButton)
        // The button label uses the same cycle code and trial flag as the per-period line above.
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
            else -> {
            }
        }


        if (subscribeBean.isAutoBuyEnabled()) {
            subscribeBean.autoBuyDelay().takeIf { it > 0 }?.run {
                postDelayed({
                }, this)
            }
        }


        // The four TextViews must exist in the layout; findViewById into a non-null TextView type
        // would fail otherwise.
        val tv1: TextView = findViewById(R.id.tv1)
        val tv2: TextView = findViewById(R.id.tv2)
        val tv3: TextView = findViewById(R.id.tv3)
        val tv4: TextView = findViewById(R.id.tv4)

        // A new timer is created and started on each onSkuMapReady call.
        CountdownTextTimer(
            tv1,
            tv2,
            tv3,
            tv4
        ).start()

    }
    /**
     * Queries mSku1 first; the price texts stay at their layout values until onSkuMapReady runs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        queryProductDetails(mSku1)
        // flButton is looked up as a TextView here, so the layout view must be one.
        findViewById<TextView>(R.id.flButton).apply {
            background = gradientWithDefaults()
            addClickScale {
                buyIfNotSubscribed()
            }
        }

        // The banner is given a one-item list holding the subscribe background drawable.
        val colorLongList = ArrayList<Int>()
        colorLongList.add(R.drawable.subscribe_bg)
        findViewById<Banner<Int, ActionBannerAdapter>>(R.id.banner)
            .setAdapter(ActionBannerAdapter(colorLongList, 1))
    }
}
