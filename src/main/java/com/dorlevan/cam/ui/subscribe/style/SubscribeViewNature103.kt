/*
 * Shows a two-plan subscription screen whose plan SKUs come lazily from Nature103SceneSkuSupplier
 * at positions 0 and 1. After inflation the view binds its child views, starts the rolling digits
 * and requests product details for both SKUs. onSkuMapReady then fills each plan's texts or
 * collapses the card of an empty SKU, and selects the first plan. setSelectedSku keeps
 * selectedSku, the selected flags of cards and indicators, the card backgrounds, the button texts
 * and the footer in step, and card clicks route to it.
 */
package com.dorlevan.cam.ui.subscribe.style

import android.content.Context
import app.util.DrawableUtils.gradientWithRadius as drawableGradientWithRadius
import subscribe.SubscribeManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.ProductInfo
import app.sync.ActionCallback
import app.ui.dispatch.DispatchTask
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.RollingDigitalTextView
import drawable.ButtonDrawable
import subscribe.bean.SubscribeBean2
import app.subscribe.ui.SubTabContainer
import app.subscribe2.Nature103SceneSkuSupplier
import app.util.addClick
import app.util.appContext
import app.util.dpToPxWithContext
import app.util.gone
import app.util.string

/**
 * btn1 and btn2 are only assigned in onFinishInflate, so this view must be inflated from a layout
 * before onSkuMapReady, updatePlanViews or setSelectedSku run, or reading them throws
 * UninitializedPropertyAccessException.
 */
class SubscribeViewNature103(context: Context, attributeSet: AttributeSet?) :
    SubTabContainer(context, attributeSet) {
    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Background of the selected card; fill and pressed fill are both white, so pressing does not
     * change the fill.
     */
    private val selectedBackground = ButtonDrawable().apply {
        cornerRadius = 2.dpToPxWithContext(context)
        setStrokeWidth(1.dpToPxWithContext(context))
        angle = 46
        autoHeight = true
        setFillColor("#ffffff")
        setColorWhenPress("#ffffff")
        isMarqueeLine = true
    }
    /**
     * Background of an unselected card, filled with themeSubtopicGrayColor by writing straight to
     * fillPaint.
     */
    private val normalBackground = ButtonDrawable().apply {
        cornerRadius = 2.dpToPxWithContext(context)
        setStrokeWidth(1.dpToPxWithContext(context))
        val color = context.getColor(R.color.themeSubtopicGrayColor)
        fillPaint.color = color
    }

    /**
     * Last SKU passed to setSelectedSku; null until the first selection, and it may match neither
     * card, which leaves both unselected.
     */
    var selectedSku: String? = null

    var indicator1: View? = null
    var indicator2: View? = null
    var card1: View? = null
    var card2: View? = null
    lateinit var btn1: TextView
    lateinit var btn2: TextView

    /**
     * lazy takes the supplier as its initializer, so each SKU is computed on first read (in
     * onFinishInflate through queryProductDetails) and then cached for the life of the view.
     */
    private val mSku1: String by lazy(Nature103SceneSkuSupplier(this, 0))
    private val mSku2: String by lazy(Nature103SceneSkuSupplier(this, 1))

    /**
     * Price falls back to SubscribeManager.fallbackPrice(sku) when the product map has no entry for that SKU.
     */
    override fun onSkuMapReady(skuDetailsHashMap: LinkedHashMap<String, ProductInfo>) {
        // A non-empty SKU gets its texts filled; an empty one has its card collapsed in the else
        // branch.
        if (!TextUtils.isEmpty(mSku1)) {
            val viewSale1 = findViewById<TextView>(R.id.viewSale1)
            val description1 = findViewById<TextView>(R.id.description1)
            val priceText: String =
                skuDetailsHashMap[mSku1]?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku1)
            updatePlanViews(mSku1, description1!!, viewSale1!!, card1!!, priceText)
            if (subscribeBean.isAutoBuyEnabled()) {
                val delayTime = subscribeBean.autoBuyDelay()
                // The delay goes to postDelayed and is treated as milliseconds, e.g. 3000 posts
                // the task after 3 s; 0 or a negative value posts nothing.
                if (delayTime > 0) {
                    postDelayed(DispatchTask(21, this), delayTime.toLong())
                }
            }
            // Selecting after updatePlanViews refreshes the backgrounds, descriptions, buttons and
            // footer for the now-selected first card.
            setSelectedSku(mSku1)
        } else {
            // Collapses the card: padding, both the View and the ConstraintLayout minimum heights,
            // and a height of 0 are all cleared, and reassigning layoutParams makes the new height
            // take effect.
            findViewById<View>(R.id.viewSale1).gone()
            findViewById<View>(R.id.description1).gone()
            card1?.setPadding(0, 0, 0, 0)
            card1?.minimumHeight = 0
            (card1 as ConstraintLayout).minHeight = 0
            card1?.let {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.height = 0
                it.layoutParams = params
            }
            indicator1?.gone()
        }
        if (!TextUtils.isEmpty(mSku2)) {
            val viewSale2 = findViewById<TextView>(R.id.viewSale2)
            val description2 = findViewById<TextView>(R.id.description2)
            val priceText: String =
                skuDetailsHashMap[mSku2]?.formattedPrice ?: SubscribeManager.fallbackPrice(mSku2)
            // Runs after the first SKU has been selected, so the restyling inside updatePlanViews
            // already sees card1 as selected.
            updatePlanViews(mSku2, description2!!, viewSale2!!, card2!!, priceText)
        } else {
            findViewById<View>(R.id.viewSale2).gone()
            findViewById<View>(R.id.description2).gone()
            card2?.setPadding(0, 0, 0, 0)
            indicator2?.gone()
            card2?.minimumHeight = 0
            (card2 as ConstraintLayout).minHeight = 0
            card2?.let {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.height = 0
                it.layoutParams = params
            }
            // Unlike the first card, the collapsed second card also drops its background.
            card2?.background = null
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        indicator1 = findViewById(R.id.indicator1)
        indicator2 = findViewById(R.id.indicator2)
        card1 = findViewById(R.id.card1)
        card2 = findViewById(R.id.card2)
        btn1 = findViewById(R.id.viewSale1)
        btn2 = findViewById(R.id.viewSale2)
        val description1: TextView = findViewById(R.id.description1)
        val description2: TextView = findViewById(R.id.description2)
        val rollingText: RollingDigitalTextView = findViewById(R.id.rollingText)
        // The rolling digits start as soon as the layout is inflated, independent of product data.
        rollingText.startRolling()
        findViewById<View>(R.id.btn_privacy).background =
            drawableGradientWithRadius(2.dpToPxWithContext(context), context)
        // Both SKUs are read here for the first time, which triggers their lazy suppliers.
        queryProductDetails(mSku1, mSku2)
        // The privacy button reuses action code 21, the same code the auto-buy task is posted
        // with.
        findViewById<View>(R.id.btn_privacy).addClick { ActionCallback(21, this@SubscribeViewNature103).onClick(this) }
        findViewById<TextView>(R.id.tv_purchase_warning).setText(
            context.getString(R.string.theme_general_description_subscribe) + " " +
                    context.getString(R.string.study_theme_description)
        )
    }

    /**
     * Text for a plan button, with the SKU as receiver. A selected plan shows the continue label.
     * Otherwise the cycle unit picks the format, e.g. unit 2 gives subscribe_per_month filled with
     * the price. Any unit other than 1 to 3 gives an empty string.
     */
    fun String.getButtonText(selected: Boolean): String {
        val priceText: String =
            skuDetailsHashMap[this]?.formattedPrice ?: SubscribeManager.fallbackPrice(this)
        return if (selected) {
            R.string.subscribe_continue.string()
        } else {
            when (SubscribeManager.getInstance().parseCycleUnit(this)) {
                1 -> {
                    appContext().getString(R.string.subscribe_per_week, priceText)
                }

                2 -> {
                    appContext().getString(R.string.subscribe_per_month, priceText)
                }

                3 -> {
                    appContext().getString(R.string.subscribe_per_year, priceText)
                }

                else -> ""
            }
        }
    }

    /**
     * Fills one plan's description and sale button, wires its card click, then restyles both cards
     * from their current selected flags.
     */
    fun updatePlanViews(sku: String, description: TextView, viewSale: TextView, card: View, priceText: String) {
        // unit holds the free-trial result, not a cycle unit; it decides between the
        // recommend-prefixed trial description with the continue label and the plain description
        // with the per-period price.
        val unit = SubscribeManager.getInstance().isFreeTrial(sku, skuDetailsHashMap[sku])
        SubscribeManager.getInstance().parseCycleUnit(sku)
        val recommend = context.getString(R.string.subscribe_recommend)
        when (SubscribeManager.getInstance().parseCycleUnit(sku)) {
            1 -> {
                description.text = if (unit) "" + recommend + " "+ appContext().getString(R.string.subscribe_7_days_free_trial, priceText) else appContext().getString(R.string.subscribe_7_days_free_trial, priceText)
                viewSale.text = if (unit) R.string.subscribe_continue.string() else appContext().getString(R.string.subscribe_per_week, priceText)
            }
            2 -> {
                description.text = if (unit) "" + recommend + " "+ appContext().getString(R.string.subscribe_monthly_free_trial, priceText)  else appContext().getString(R.string.subscribe_monthly_free_trial, priceText)
                viewSale.text =  if (unit) R.string.subscribe_continue.string() else appContext().getString(R.string.subscribe_per_month, priceText)
            }

            3 -> {
                description.text = if (unit) "" + recommend + " "+ appContext().getString(R.string.subscribe_yearly_discount_7_days_free_trial, priceText) else appContext().getString(R.string.subscribe_yearly_discount_7_days_free_trial, priceText)
                viewSale.text = if (unit) R.string.subscribe_continue.string() else appContext().getString(R.string.subscribe_per_year, priceText)
            }
        }

        // For an existing card this is overwritten below, where the description's visibility
        // follows the card's selected flag instead.
        description.visibility = if (unit) View.VISIBLE else  View.GONE

        // Clicking a card makes its SKU the selection through setSelectedSku.
        card.addClick {
            setSelectedSku(sku)
        }
        card1?.let {
            it.background = if (it.isSelected) selectedBackground else normalBackground
            it.findViewById<View>(R.id.description1).visibility = if (it.isSelected) View.VISIBLE else View.GONE
            // Button text is only rewritten for free-trial SKUs; other SKUs keep the per-period
            // text set above.
            if (SubscribeManager.getInstance().isFreeTrial(mSku1, skuDetailsHashMap[mSku1])) {
                btn1.text = mSku1.getButtonText(it.isSelected)
            }
        }
        card2?.let {
            it.background = if (!it.isSelected) normalBackground else selectedBackground
            it.findViewById<View>(R.id.description2).visibility = if (!it.isSelected) View.GONE else View.VISIBLE
            if (SubscribeManager.getInstance().isFreeTrial(mSku2, skuDetailsHashMap[mSku2])) {
                btn2.text = mSku2.getButtonText(it.isSelected)
            }
        }
    }

    /**
     * The delayed auto purchase of the first plan; skipped while a purchase is running.
     */
    fun subscribeIfNeeded() {
        // While a purchase is in progress nothing happens; otherwise the subscribe bean is saved
        // before the purchase of the first SKU starts.
        if (!subscribe.isPurchasing()) {
            val bean: SubscribeBean2 = subscribe.subscribeBean
            bean.saveSubscribeBean()
            subscribe.purchase(mSku1, false, true)
        }
    }

    /**
     * The selectedSku property already generates a JVM setter setSelectedSku(String); the JvmName
     * avoids the clashing signature, and Java callers use selectSku.
     */
    @JvmName("selectSku")
    fun setSelectedSku(sku: String) {
        selectedSku = sku
        // Flags come from equality with each plan SKU. If both SKUs are equal, both cards become
        // selected.
        card1?.isSelected = selectedSku == mSku1
        card2?.isSelected = selectedSku == mSku2
        indicator1?.isSelected = selectedSku == mSku1
        indicator2?.isSelected = selectedSku == mSku2
        // Only the selected plan's description stays visible.
        findViewById<View>(R.id.description1).visibility = if (selectedSku == mSku1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.description2).visibility = if (selectedSku == mSku2) View.VISIBLE else View.GONE
        card1?.let {
            it.background = if (it.isSelected) selectedBackground else normalBackground
            if (SubscribeManager.getInstance().isFreeTrial(mSku1, skuDetailsHashMap[mSku1])) {
                btn1.text = mSku1.getButtonText(it.isSelected)
            }
        }
        card2?.let {
            it.background = if (!it.isSelected) normalBackground else selectedBackground
            if (SubscribeManager.getInstance().isFreeTrial(mSku2, skuDetailsHashMap[mSku2])) {
                btn2.text = mSku2.getButtonText(it.isSelected)
            }
        }
        // 更新bottomFirstTime文本
        if (!TextUtils.isEmpty(selectedSku)) {
            val priceText: String =
                skuDetailsHashMap[selectedSku]?.formattedPrice
                    ?: SubscribeManager.fallbackPrice(selectedSku!!)
            val unit = SubscribeManager.getInstance().isFreeTrial(selectedSku, skuDetailsHashMap[selectedSku])
            val bottomFirstTime = findViewById<TextView>(R.id.bottomFirstTime)

            // A cycle unit outside 1 to 3 leaves the footer text as it was.
            when (SubscribeManager.getInstance().parseCycleUnit(selectedSku)) {
                1 -> {
                    bottomFirstTime.text = if (unit) appContext().getString(R.string.footer_then_week, priceText) else appContext().getString(
                        R.string.footer_first_week, priceText)
                }
                2 -> {
                    bottomFirstTime.text = if (unit) appContext().getString(R.string.footer_then_month, priceText) else appContext().getString(
                        R.string.footer_first_month, priceText)
                }
                3 -> {
                    bottomFirstTime.text = if (unit) appContext().getString(R.string.footer_then_year, priceText) else appContext().getString(
                        R.string.footer_first_year, priceText)
                }
            }

        }
    }
}
