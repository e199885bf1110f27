/*
 * Builds a paywall view with two subscription items and fills it once the product details arrive.
 * onFinishInflate styles the two item rows, binds the lateinit views and asks for details of the
 * two SKUs. Those SKUs come from lazy delegates, each resolved on first read from a
 * Nature200SceneSkuSupplier for index 0 or 1. onSkuMapReady then reads the views, so they must be
 * bound before any details arrive. For each non-empty SKU it sets the price text and a purchase
 * click, may start an automatic purchase of the first SKU, and hides the rows whose SKU is empty.
 */
package com.dorlevan.cam.ui.subscribe.style

import android.content.Context
import subscribe.SubscribeManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import billing.ProductInfo
import com.dorlevan.cam.R
import app.subscribe.ui.SubTabContainer
import app.subscribe2.Nature200SceneSkuSupplier
import app.subscribe2.SkuDetailsListener
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.dpToPxWithContext
import app.util.gone
import java.text.DateFormat
import java.util.Date

class SubscribeViewNature200 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : SubTabContainer(context, attributeSet), SkuDetailsListener {

    lateinit var item1: View
    lateinit var item2: View
    lateinit var desc1: TextView
    lateinit var desc2: TextView
    lateinit var btn1: TextView
    lateinit var btn2: TextView
    lateinit var tvMore: TextView

    val sku1Lazy = lazy(
        Nature200SceneSkuSupplier(this, 0)
    )

    private val mSku1 by sku1Lazy

    val sku2Lazy = lazy(
        Nature200SceneSkuSupplier(this, 1)
    )

    private val mSku2 by sku2Lazy

    /**
     * The views are bound before queryProductDetails because onSkuMapReady writes to all seven
     * lateinit fields; reading one before it is set throws.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.item1_layout).apply {
            background = DrawableUtils.gradientWithRadius(2.dpToPxWithContext(context), context)
            item1 = this
        }
        // The second row gets a 1dp white outline with 2dp corners, while the first row uses the
        // shared gradient drawable.
        findViewById<View>(R.id.item2_layout).apply {
            val radius = 2.dpToPxWithContext(context)
            val strokeWidth = 1.dpToPxWithContext(context).toInt()
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setCornerRadius(radius)
                setStroke(strokeWidth, Color.WHITE)
            }
            item2 = this
        }
        btn1 = findViewById(R.id.item1_button)
        btn2 = findViewById(R.id.item2_button)
        desc1 = findViewById(R.id.item1_description)
        desc2 = findViewById(R.id.item2_description)
        tvMore = findViewById(R.id.scene_300_text_ads_free)
        findViewById<TextView>(R.id.scene_300_text_title).text =
            context.getString(R.string.pro).plus(" ").plus(context.getString(R.string.nature_200_scene_title))

        queryProductDetails(mSku1, mSku2)
    }

    /**
     * A missing map entry is not treated as empty: the SKU id and the fallback price stand in.
     * Only an empty SKU string hides a row.
     */
    override fun onSkuMapReady(skuDetailsHashMap: LinkedHashMap<String, ProductInfo>) {
        val skuDetails1 = skuDetailsHashMap[mSku1]
        if (!TextUtils.isEmpty(mSku1)) {
            val freeTrial1 =
                SubscribeManager.getInstance().isFreeTrial(skuDetails1?.productId ?: mSku1, skuDetails1)
            val priceText1 = skuDetails1?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku1)

            // The trial end is three days ahead, 3 × 86,400,000 = 259,200,000 ms, shown in the
            // locale's medium date format.
            if (freeTrial1) {
                // Three days from now
                val endDateMillis = 86400000 * 3L + Date(System.currentTimeMillis()).time
                val endDate = Date(endDateMillis)
                val formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(endDate)
                tvMore.text = context.getString(R.string.nature_200_scene_ad_free_trial, formattedDate)
            } else {
                tvMore.text = context.getString(R.string.nature_200_scene_ads_free)
            }

            bindItemText(mSku1, desc1, btn1, item1, freeTrial1, priceText1)

            // Starts the purchase of the first sku after the bean's delay
            if (subscribeBean.isAutoBuyEnabled()) {
                // A delay of zero or less skips the automatic purchase altogether, even when
                // auto-buy is enabled.
                subscribeBean.autoBuyDelay().takeIf { it > 0L }?.let { delay ->
                    postDelayed({
                        subscribeFirstSku(this)
                    }, delay)
                }
            }
        } else {
            // The divider lookup is null-safe, so a layout without item_line still works.
            item1.gone()
            findViewById<View>(R.id.item_line)?.gone()
        }

        val skuDetails2 = skuDetailsHashMap[mSku2]
        if (!TextUtils.isEmpty(mSku2)) {
            val freeTrial2 =
                SubscribeManager.getInstance().isFreeTrial(skuDetails2?.productId ?: mSku2, skuDetails2)
            val priceText2 = skuDetails2?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku2)
            bindItemText(mSku2, desc2, btn2, item2, freeTrial2, priceText2)
        } else {
            item2.gone()
        }
    }

    /**
     * The click handler is attached before the cycle check, so a SKU whose cycle unit is not 1, 2
     * or 3 stays purchasable while its texts keep their layout defaults.
     */
    fun bindItemText(sku:String,description:TextView,button: TextView,root:View,freeTrial: Boolean,price: String) {
        root.addClickScale {
            subscribe.purchase(sku, false, false)
        }
        when (SubscribeManager.getInstance().parseCycleUnit(sku)) {
            1 -> {
                button.text = context.getString(R.string.nature_200_scene_week, price)
                if (freeTrial) {
                    description.text = context.getString(R.string.nature_200_scene_forever_weekly, price)
                } else {
                    // Outside a trial the description takes the price twice, once for each
                    // placeholder in the string.
                    description.text = context.getString(R.string.nature_200_scene_first_weekly, price, price)
                }
            }

            2 -> {
                button.text = context.getString(R.string.nature_200_scene_month, price)
                if (freeTrial) {
                    description.text = context.getString(R.string.nature_200_scene_forever_monthly, price)
                } else {
                    description.text = context.getString(R.string.nature_200_scene_first_monthly, price, price)
                }
            }

            3 -> {
                button.text = context.getString(R.string.nature_200_scene_year, price)
                if (freeTrial) {
                    description.text = context.getString(R.string.nature_200_scene_forever_year, price)
                } else {
                    description.text = context.getString(R.string.nature_200_scene_first_year, price, price)
                }
            }
        }
    }

    /**
     * Does nothing when already subscribed. Otherwise it saves the subscribe bean before starting
     * the purchase. Unlike the row clicks, it passes true as the last purchase flag.
     */
    fun subscribeFirstSku(container: SubscribeViewNature200 = this) {
        if (!container.subscribe.isSubscribed()) {
            val skipSubModel = container.subscribe.subscribeBean
            skipSubModel.saveSubscribeBean()
            container.subscribe.purchase(container.mSku1, false, true)
        }
    }
}
