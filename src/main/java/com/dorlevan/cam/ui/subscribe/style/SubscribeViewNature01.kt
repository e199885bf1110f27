/*
 * Shows a subscription panel with up to two product slots and one buy button. After inflation the
 * view finds both slot containers, requests details for the two product ids and wires the button.
 * When the product map arrives, onSkuMapReady fills each slot, or collapses it if its id is empty.
 * Filling the first slot also selects it and may schedule a delayed auto purchase. The selected id
 * drives the slot highlight and the cancel tip, and the button buys that id or, when nothing is
 * selected, the first product.
 */
package com.dorlevan.cam.ui.subscribe.style

import android.content.Context
import subscribe.SubscribeManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import subscribe.bean.SubscribeBean2
import app.sync.ActionCallback
import billing.ProductInfo
import com.dorlevan.cam.R
import app.util3.CommonHelpers
import app.ui.dispatch.DispatchTask
import app.lambda.DispatchLambda
import app.subscribe.ui.SubTabContainer
import app.subscribe2.Nature01SceneSkuSupplier
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.appContext
import app.util.gone
import app.util.string

class SubscribeViewNature01(
    context: Context, attrs: AttributeSet?
) : SubTabContainer(context, attrs) {
    companion object {
        const val INDEX_NONE = 0
    }

    /**
     * Both product ids come lazily from the supplier, with slot index 0 here and 1 below, so the
     * first read fixes each id for the life of the view.
     */
    private val mSku1 by lazy(Nature01SceneSkuSupplier(this, 0))
    private val mSku2 by lazy(Nature01SceneSkuSupplier(this, 1))
    /**
     * Set in onFinishInflate. onSkuMapReady dereferences them with !! whenever the matching id is
     * non-empty, so both ids must exist in the layout before the product map arrives.
     */
    var sku1Container: View? = null
    var sku2Container: View? = null
    /**
     * Stays null until selectSku runs, and while null the buy button purchases the first product.
     */
    internal var selectedSku: String? = null


    /**
     * A product missing from the map leaves its details null, and its price then comes from
     * SubscribeManager.fallbackPrice, so the slot still shows a price.
     */
    override fun onSkuMapReady(skuDetailsHashMap: java.util.LinkedHashMap<String, ProductInfo>) {
        val skuDetails1 = skuDetailsHashMap[mSku1]
        val skuDetails2 = skuDetailsHashMap[mSku2]

        if (!TextUtils.isEmpty(mSku1)) {
            val sku1Desc = findViewById<TextView>(R.id.sku1Desc)
            val sku1Weekly = findViewById<TextView>(R.id.sku1Weekly)
            val price1 = skuDetails1?.formattedPrice
                ?: SubscribeManager.fallbackPrice(mSku1)
            bindSkuView(mSku1, sku1Weekly, sku1Desc, sku1Container!!, price1, skuDetails1)
            if (subscribeBean.isAutoBuyEnabled()) {
                // takeIf drops a delay of zero or less. A delay of 3000 posts the task after 3000
                // ms, while 0 schedules nothing.
                subscribeBean.autoBuyDelay().takeIf { it > 0 }
                    ?.let {
                        postDelayed(
                            DispatchTask(19, this@SubscribeViewNature01),
                            it
                        )
                    }
            }
            // Preselecting the first slot also fills the cancel tip. This method never selects the
            // second slot.
            selectSku(mSku1)
        } else {
            // no first product: hide its texts and collapse its slot
            findViewById<View>(R.id.sku1Desc).gone()
            findViewById<View>(R.id.sku1Weekly).gone()
            // Zero minimum height, zero padding and a zero constraint height together make the
            // empty slot take no space. The cast throws if the container is not inside a
            // ConstraintLayout.
            sku1Container?.minimumHeight = 0
            sku1Container?.setPadding(0, 0, 0, 0)
            sku1Container?.let { view ->
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.height = 0
                view.layoutParams = params
            }
        }


        if (!TextUtils.isEmpty(mSku2)) {
            val sku2Desc = findViewById<TextView>(R.id.sku2Desc)
            val sku2Weekly = findViewById<TextView>(R.id.sku2Weekly)
            val price2 = skuDetails2?.formattedPrice
                ?: SubscribeManager.fallbackPrice(mSku2)
            // Unlike the first slot, the second neither schedules auto buy nor changes the
            // selection.
            bindSkuView(mSku2, sku2Weekly, sku2Desc, sku2Container!!, price2, skuDetails2)
        } else {
            // no second product: hide its texts and collapse its slot
            findViewById<View>(R.id.sku2Desc).gone()
            findViewById<View>(R.id.sku2Weekly).gone()
            sku2Container?.setPadding(0, 0, 0, 0)
            sku2Container?.minimumHeight = 0
            sku2Container?.let { view ->
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.height = 0
                view.layoutParams = params
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        sku1Container = findViewById(R.id.sku1Container)
        sku2Container = findViewById(R.id.sku2Container)
        findViewById<View>(R.id.subContainer).background =
            DrawableUtils.gradientWithRadius()
        // Reading mSku1 and mSku2 here resolves both lazy ids, and the resulting details come back
        // through onSkuMapReady.
        queryProductDetails(mSku1, mSku2)
        // 触发订阅
        findViewById<View>(R.id.subContainer).addClickScale {
            // While a subscription exists, tapping the button does nothing.
            if (subscribe.isSubscribed) return@addClickScale
            val subscribeBean: SubscribeBean2 = subscribe.subscribeBean
            // The subscribe bean is saved before each purchase starts, both here and in
            // autoSubscribe.
            subscribeBean.saveSubscribeBean()
            subscribe.purchase(selectedSku ?: mSku1, false, true)
        }
    }

    /**
     * The delayed auto purchase of the first product, unless the user has subscribed meanwhile.
     */
    fun autoSubscribe() {
        if (subscribe.isSubscribed) return
        subscribe.subscribeBean.saveSubscribeBean()
        // Buys the first product even if the user selected the second.
        subscribe.purchase(mSku1, false, true)
    }

    /**
     * Fills one slot's title and detail text from the product's plan cycle and trial state, then
     * makes the slot tappable. Cycles 1, 2 and 3 use the weekly, monthly and yearly strings with
     * the price inserted. Any other cycle leaves both texts unchanged. With a free trial, the
     * detail text is a fixed trial string without a price.
     */
    fun bindSkuView(
        productId: String,
        titleView: TextView,
        detailView: TextView,
        container: View,
        price: String?,
        skuDetails: ProductInfo?
    ) {
        val hasFreeTrial = CommonHelpers.getCountdownInstance().isFreeTrial(productId, skuDetails)
        val cycle = CommonHelpers.getCountdownInstance().parsePlanCycle(productId)
        when (cycle) {
            1 -> {
                titleView.text = appContext().getString(R.string.detail_subscribe_weekly, price)
                detailView.text = if (hasFreeTrial) {
                    R.string.try_free.string()
                } else {
                    appContext().getString(R.string.cycle_weekly_member, price)
                }
            }

            2 -> {
                titleView.text = appContext().getString(R.string.detail_subscribe_monthly, price)
                detailView.text = if (hasFreeTrial) {
                    R.string.try_free_monthly.string()
                } else {
                    appContext().getString(R.string.cycle_mouth_member, price)
                }
            }

            3 -> {
                titleView.text = appContext().getString(R.string.detail_subscribe_yearly, price)
                detailView.text = if (hasFreeTrial) {
                    R.string.trial_free.string()
                } else {
                    appContext().getString(R.string.cycle_year_member, price)
                }
            }
        }
        detailView.text.toString()
        // The detail line is visible only for a product with a free trial.
        detailView.visibility = if (hasFreeTrial) View.VISIBLE else View.GONE

        // A tap passes this view, the product id and 8 to DispatchLambda and runs it, so the slot
        // itself does not change the selection.
        container.addClickScale {
            DispatchLambda(
                this@SubscribeViewNature01,
                productId,
                8
            ).invoke(this)
        }
    }

    /**
     * Records the chosen id, marks the container whose id matches as selected, and rewrites the
     * cancel tip. For example, a cycle 2 id without a trial sets the tip to
     * subscribe_monthly_price with its price, and with a trial it uses
     * com_text_cancel_after_one_month instead.
     */
    fun selectSku(sku: String) {
        selectedSku = sku
        sku1Container?.isSelected = sku == mSku1
        sku2Container?.isSelected = selectedSku == mSku2

        // An empty id stops after the highlight update and leaves the tip text as it was.
        selectedSku?.takeIf { it.isNotEmpty() }?.let { skuId ->
            val skuDetails = skuDetailsHashMap[skuId]
            val formattedPrice = skuDetails?.formattedPrice
                ?: SubscribeManager.fallbackPrice(skuId)
            val hasFreeTrial = CommonHelpers.getCountdownInstance().isFreeTrial(skuId, skuDetails)
            val tvCancelTip = findViewById<TextView>(R.id.tvCancelTip)
            // A cycle other than 1, 2 or 3 returns before the assignment, so the tip keeps its
            // previous text.
            tvCancelTip.text = when (CommonHelpers.getCountdownInstance().parsePlanCycle(selectedSku!!)) {
                1 -> {
                    if (hasFreeTrial) {
                        appContext().getString(
                            R.string.com_text_cancel_after_one_week,
                            formattedPrice
                        )
                    } else {
                        appContext().getString(R.string.subscribe_weekly_price, formattedPrice)
                    }
                }

                2 -> {
                    if (hasFreeTrial) {
                        appContext().getString(
                            R.string.com_text_cancel_after_one_month,
                            formattedPrice
                        )
                    } else {
                        appContext().getString(R.string.subscribe_monthly_price, formattedPrice)
                    }
                }

                3 -> {
                    if (hasFreeTrial) {
                        appContext().getString(
                            R.string.com_text_cancel_after_one_year,
                            formattedPrice
                        )
                    } else {
                        appContext().getString(R.string.subscribe_yearly_price, formattedPrice)
                    }
                }

                else -> return
            }
        }
    }
}
