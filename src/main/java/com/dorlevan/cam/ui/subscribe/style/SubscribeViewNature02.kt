/*
 * Shows a two-plan subscription screen built from two SKU cards. After inflation it caches the
 * card, highlight and text views, styles the pay button and requests product details for sku1 and
 * sku2. When the details arrive, onSkuMapReady fills or collapses each card, may schedule an
 * auto-purchase, and selects sku1. Tapping a card calls selectSku, which marks the matching card
 * as selected, swaps the two shared background drawables, rewrites trial cards' text through
 * buildButtonText and updates the bottom price tip. These methods share the views cached in
 * onFinishInflate and the product map skuDetailsHashMap.
 */
package com.dorlevan.cam.ui.subscribe.style

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.ProductInfo
import com.dorlevan.cam.R
import app.subscribe.ui.SubTabContainer
import drawable.ButtonDrawable
import app.sync.ActionCallback
import app.ui.dispatch.DispatchTask
import app.subscribe2.SkuDetailsListener
import subscribe.SubscribeManager
import app.util.DrawableUtils
import app.util.addClickScale
import app.util.appContext
import app.util.dpToPxWithContext
import app.util.gone
import app.util.string
import java.util.LinkedHashMap

/**
 * 订阅页 - Nature02 样式
 *
 * 继承自 [SubTabContainer]，实现 SKU 卡片选择和按钮文案刷新。
 *
 * ## 布局说明
 * - [sku1]：对应 [sku1Card] + [btn1] + sku1Badge，选中时 [sku1Highlight] 一并选中
 * - [sku2]：对应 [sku2Card] + [btn2] + sku2Badge，选中时 [sku2Highlight] 一并选中
 *
 * 通过 [onFinishInflate] 缓存各个 View 引用。
 */
class SubscribeViewNature02(context: Context, attrs: AttributeSet?) :
    SubTabContainer(context, attrs), SkuDetailsListener {
    companion object {
        const val NO_STATE = 0
    }
    /**
     * Read from subscribeBean on first access and cached from then on, so later changes to the
     * bean's SKU are not picked up.
     */
    private val sku1: String by lazy { subscribeBean.sku1 }

    private val sku2: String by lazy { subscribeBean.sku2 }

    // ====== Drawable cache（关键点）======
    private val selectedBackground = ButtonDrawable()

    /**
     * Both cards share these two drawable instances. Selecting a card only changes which one its
     * background points to, so nothing is allocated per tap.
     */
    private val unselectedBackground = ButtonDrawable()

    /**
     * Sizes are converted from dp to px with the view's own context. The selected style gets a
     * white stroke and fill with the gradient enabled; the unselected one only gets a fill colour
     * from the frame1 resource.
     */
    init {
        selectedBackground.apply {
            setStrokeWidth(2.dpToPxWithContext(context))
            cornerRadius = 1.dpToPxWithContext(context)
            angle = 46
            hasStroke = true
            setStrokeColor("#ffffff")
            setFillColor("#ffffff")
            withGradientBg = true
        }
        unselectedBackground.apply {
            setStrokeWidth(2.dpToPxWithContext(context))
            cornerRadius = 1.dpToPxWithContext(context)
            fillPaint.color = context.getColor(R.color.frame1)
        }
    }

    /**
     * SKU 详情加载完成后的回调，同时解析商品信息并设置卡片显示
     */
    override fun onSkuMapReady(skuDetailsHashMap: LinkedHashMap<String, ProductInfo>) {
        // Only sku1 is auto-bought and pre-selected, so when both SKUs are present the sku1 card
        // starts out highlighted.
        if (!sku1.isNullOrEmpty()) {
            val skuTextView = findViewById<TextView>(R.id.skuTextView1)
            val skuBadge = findViewById<TextView>(R.id.sku1Badge)
            // 价格文案：优先使用商品信息中的格式化价格，fallback 到兜底文案
            val priceText = skuDetailsHashMap[sku1]?.formattedPrice
                ?: SubscribeManager.fallbackPrice(sku1)
            // The badge view is passed as buttonText and skuTextView1 as badgeText. In bindSku,
            // the trial-dependent visibility therefore applies to the badge, while the price line
            // lands in skuTextView1. sku1Card must already be cached, or the !! throws.
            bindSku(
                sku = sku1,
                buttonText = skuBadge,
                badgeText = skuTextView,
                cardView = sku1Card!!,
                price = priceText,
                productInfo = skuDetailsHashMap[sku1]
            )

            // 开启自动购买时，延迟后对 sku1 发起订阅
            if (subscribeBean.isAutoBuyEnabled()) {
                // A delay of zero or less skips the auto-purchase. Otherwise a task with code 20
                // is posted on this view to run after that many milliseconds.
                subscribeBean.autoBuyDelay().takeIf {
                    it > 0
                }?.let { delay ->
                    postDelayed(DispatchTask(20, this), delay)
                }
            }
            // ============ 选中tab ============
            selectSku(sku1)

        } else {
            // With no sku1, the texts and highlight are hidden and the card's padding, minimum
            // heights and layout height are set to zero. The casts require the card to be a
            // ConstraintLayout with ConstraintLayout params, or a ClassCastException is thrown.
            findViewById<View>(R.id.skuTextView1).gone()
            findViewById<View>(R.id.sku1Badge).gone()
            sku1Card?.setPadding(0, 0, 0, 0)
            sku1Card?.minimumHeight = 0
            (sku1Card as ConstraintLayout).minHeight = 0
            (sku1Card?.layoutParams as ConstraintLayout.LayoutParams).height = 0
            // Reassigning the same params object makes the view request a new layout, so the
            // changed height takes effect.
            sku1Card?.layoutParams = sku1Card?.layoutParams
            sku1Highlight?.gone()
        }
        // sku2 is bound the same way, but it is neither auto-bought nor selected here. It stays
        // unselected until selectSku is called with it.
        if (!sku2.isNullOrEmpty()) {
            val skuTextView = findViewById<TextView>(R.id.skuTextView2)
            val skuBadge = findViewById<TextView>(R.id.sku2Badge)
            // 价格文案：优先使用商品信息中的格式化价格，fallback 到兜底文案
            val priceText = skuDetailsHashMap[sku2]?.formattedPrice
                ?: SubscribeManager.fallbackPrice(sku2)

            bindSku(
                sku = sku2,
                buttonText = skuBadge,
                badgeText = skuTextView,
                cardView = sku2Card!!,
                price = priceText,
                productInfo = skuDetailsHashMap[sku2]
            )
        } else {
            findViewById<View>(R.id.skuTextView2).gone()
            findViewById<View>(R.id.sku2Badge).gone()
            sku2Card?.setPadding(0, 0, 0, 0)
            sku2Highlight?.gone()
            sku2Card?.minimumHeight = 0
            (sku2Card as ConstraintLayout).minHeight = 0
            (sku2Card?.layoutParams as ConstraintLayout.LayoutParams).height = 0
            sku2Card?.layoutParams = sku2Card?.layoutParams
            // Unlike the sku1 branch, an emptied sku2 card also loses its background.
            sku2Card?.background = null

        }
    }

    /**
     * Set only by selectSku. It is compared against sku1 and sku2 to decide which card, highlight
     * and badge appear selected.
     */
    var selectedSku: String? = null
    // ====== Views ======
    private var sku1Card: View? = null
    private var sku2Card: View? = null
    private var sku1Highlight: View? = null
    private var sku2Highlight: View? = null

    // ====== Button ======
    private lateinit var btn1: TextView
    private lateinit var btn2: TextView

    /**
     * 布局引入完成后立即缓存所有 View 引用，避免在 bindSku/selectSku 中重复 findViewById
     *
     * 注意：payForMe 容器的背景是通过代码动态生成的 Drawable。
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // These references are cached before queryProductDetails, so that onSkuMapReady, bindSku
        // and selectSku can use them. btn1 and btn2 are lateinit and would throw if read before
        // this point.
        sku1Highlight = findViewById<View>(R.id.sku1Highlight)
        sku2Highlight = findViewById<View>(R.id.sku2Highlight)

        sku1Card = findViewById<View>(R.id.sku1Card)
        sku2Card = findViewById<View>(R.id.sku2Card)

        // btn1 and btn2 are the skuTextView views that onSkuMapReady passes to bindSku as
        // badgeText. For trial SKUs, their text is later replaced by buildButtonText.
        btn1 = findViewById(R.id.skuTextView1)
        btn2 = findViewById(R.id.skuTextView2)

        val sku1Badge = findViewById<TextView>(R.id.sku1Badge)
        val sku2Badge = findViewById<TextView>(R.id.sku2Badge)

        // payForMe 按钮区背景：带圆角的动态 Drawable
        findViewById<View>(R.id.payForMe).background =
            DrawableUtils.gradientWithRadius(2.dpToPxWithContext(context), context)

        // This is the first read of sku1 and sku2, which resolves both lazy values from
        // subscribeBean.
        queryProductDetails(sku1, sku2)

        // Tapping the pay button hands code 20 and this view to ActionCallback, the same code the
        // auto-buy task is posted with.
        findViewById<View>(R.id.payForMe).addClickScale {
            ActionCallback(20, this@SubscribeViewNature02).onClick(this)
        }

        findViewById<TextView>(R.id.vipSub).setText(context.getString(R.string.txt_premium) + " " + context.getString(R.string.txt_privileges))

    }

    /**
     * 绑定单张 SKU 卡片的数据
     *
     * 按订阅周期类型和是否有免费试用设置两处文案，绑定卡片点击，
     * 并刷新两张卡片的选中态背景和按钮文字。
     */
    fun bindSku(
        sku: String,
        buttonText: TextView,
        badgeText: TextView,
        cardView: View,
        price: String,
        productInfo: ProductInfo?
    ) {
        // Trial status here comes from the productInfo passed in. The refresh below asks again
        // using skuDetailsHashMap instead.
        val isTrialAvailable = SubscribeManager.getInstance().isFreeTrial(sku, productInfo)
        val cycleUnit = SubscribeManager.getInstance().parseCycleUnit(sku)
        val groqPro = context.getString(R.string.groq_pro)
        // Cycle units 1, 2 and 3 each pick their own strings; any other value leaves both texts
        // unchanged, while the visibility and click code below still runs. With a trial,
        // buttonText gets the groq_pro label prefixed and badgeText shows txt_subscribe. Without a
        // trial, badgeText shows the price text, e.g. unit 2 gives nature_monthly_payment filled
        // with the price.
        when (cycleUnit) {
            1 -> {
                buttonText.text = if (isTrialAvailable) {
                    "$groqPro " + appContext().getString(R.string.myshow_vip_price_trial, price)
                } else {
                    appContext().getString(R.string.myshow_vip_price_trial, price)
                }
                badgeText.text =
                    if (isTrialAvailable) R.string.txt_subscribe.string() else appContext().getString(
                        R.string.txt_per_month_for, price
                    )
            }

            2 -> {
                buttonText.text = if (isTrialAvailable) {
                    "$groqPro " + appContext().getString(
                        R.string.myshow_vip_price_trial_quarter,
                        price
                    )
                } else {
                    appContext().getString(R.string.myshow_vip_price_trial_quarter, price)
                }
                badgeText.text =
                    if (isTrialAvailable) R.string.txt_subscribe.string() else appContext().getString(
                        R.string.nature_monthly_payment,
                        price
                    )
            }

            3 -> {
                buttonText.text = if (isTrialAvailable) {
                    "$groqPro " + appContext().getString(
                        R.string.myshow_vip_price_trial_year,
                        price
                    )
                } else {
                    appContext().getString(R.string.myshow_vip_price_trial_year, price)
                }
                badgeText.text =
                    if (isTrialAvailable) R.string.txt_subscribe.string() else appContext().getString(
                        R.string.nature_quarterly_payment,
                        price
                    )
            }

        }
        // The view passed as buttonText is shown only for trial SKUs.
        buttonText.visibility =
            if (isTrialAvailable) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Each call installs a fresh click handler on the card that selects this SKU.
        cardView.addClickScale {
            selectSku(sku)
        }

        // 选中态 / 未选中态
        sku1Card?.apply {
            // Both cards are refreshed on every bindSku call, not just cardView, using each card's
            // current isSelected. Inside apply, isSelected and findViewById refer to the card
            // itself.
            background =
                if (isSelected) selectedBackground else unselectedBackground
            // Badge visibility is reset from the selection state, with the badge looked up inside
            // the card. This overrides the trial-based visibility set above when that lookup finds
            // the buttonText view.
            findViewById<View>(R.id.sku1Badge).visibility =
                if (isSelected) View.VISIBLE else View.GONE
            if (SubscribeManager.getInstance().isFreeTrial(
                    sku1,
                    skuDetailsHashMap[sku1]
                )
            ) {
                // For trial SKUs, this replaces the text just written to skuTextView1:
                // txt_subscribe when selected, the per-cycle price text otherwise.
                btn1.text = buildButtonText(sku1, isSelected)
            }
        }
        sku2Card?.apply {
            background = if (!isSelected) {
                unselectedBackground
            } else {
                selectedBackground
            }
            findViewById<View>(R.id.sku2Badge).visibility =
                if (!isSelected) View.GONE else View.VISIBLE
            if (SubscribeManager.getInstance().isFreeTrial(
                    sku2,
                    skuDetailsHashMap[sku2]
                )
            ) {
                btn2.text = buildButtonText(sku2, isSelected)
            }
        }
    }

    /**
     * 选中指定的 SKU 卡片，更新：
     * 1. 卡片背景 / 高亮选中态
     * 2. 按钮文字
     * 3. 底部价格提示
     * 4. sku1/sku2 Badge 显示/隐藏
     */
    /**
     * The delayed auto purchase of sku1. Checked again when it runs, because the user may have
     * subscribed during the delay.
     */
    fun autoSubscribe() {
        if (!subscribe.isSubscribed()) {
            val bean = subscribe.subscribeBean
            bean.saveSubscribeBean()
            // Always purchases sku1, whatever selectedSku currently is.
            subscribe.purchase(sku1, false, true)
        }
    }

    /**
     * Called for sku1 by onSkuMapReady and from each bound card's click handler. Example with
     * distinct SKUs: selectSku(sku2) selects sku2Card and sku2Highlight, shows sku2Badge, gives
     * sku2Card selectedBackground and sku1Card unselectedBackground, and sets btn1 to its
     * unselected price text if sku1 has a trial.
     */
    fun selectSku(sku: String) {
        this@SubscribeViewNature02.selectedSku = sku

        sku1Card?.isSelected = this@SubscribeViewNature02.selectedSku == sku1
        sku2Card?.isSelected = this@SubscribeViewNature02.selectedSku == sku2
        sku1Highlight?.isSelected = this@SubscribeViewNature02.selectedSku == sku1
        sku2Highlight?.isSelected = this@SubscribeViewNature02.selectedSku == sku2
        // Here the badges are looked up from the whole view, unlike in bindSku, where the lookup
        // is inside each card.
        findViewById<View>(R.id.sku1Badge).visibility =
            if (this@SubscribeViewNature02.selectedSku == sku1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.sku2Badge).visibility =
            if (this@SubscribeViewNature02.selectedSku == sku2) View.VISIBLE else View.GONE
        // ============ 刷新卡片背景和按钮文字 ============
        // sku1
        sku1Card?.apply {
            background =
                if (isSelected) selectedBackground else unselectedBackground
            if (SubscribeManager.getInstance().isFreeTrial(
                    sku1,
                    skuDetailsHashMap[sku1]
                )
            ) {
                btn1.text = buildButtonText(sku1, isSelected)
            }
        }

        // sku2
        sku2Card?.apply {
            background = if (!isSelected) unselectedBackground else selectedBackground
            if (SubscribeManager.getInstance().isFreeTrial(
                    sku2,
                    skuDetailsHashMap[sku2]
                )
            ) {
                btn2.text = buildButtonText(sku2, isSelected)
            }
        }


        // The price tip always goes to skuPriceDetail1, whichever card is selected. Its price
        // comes from the product map, or from fallbackPrice when the SKU is missing.
        if (!this@SubscribeViewNature02.selectedSku.isNullOrEmpty()) {
            val productOfSelectSku = skuDetailsHashMap[this@SubscribeViewNature02.selectedSku!!]
            // 取格式化价格，fallback 到兜底文案
            val formattedPrice = productOfSelectSku?.formattedPrice
                ?: SubscribeManager.fallbackPrice(this@SubscribeViewNature02.selectedSku!!)

            // ============ 更新底部价格提示文案 ============
            // 根据试用期和 SKU 周期类型生成不同文案
            val isTrialAvailable = SubscribeManager.getInstance().isFreeTrial(
                this@SubscribeViewNature02.selectedSku!!,
                skuDetailsHashMap[this@SubscribeViewNature02.selectedSku!!]
            )
            val textView = findViewById<TextView>(R.id.skuPriceDetail1)
            // Units 1, 2 and 3 choose the month, quarter or year tip, in a trial or plain variant.
            // Any other unit leaves the previous tip text in place.
            when (SubscribeManager.getInstance().parseCycleUnit(this@SubscribeViewNature02.selectedSku!!)) {
                1 -> {
                    textView.text = if (isTrialAvailable) {
                        appContext().getString(R.string.vip_price_tip_trial, formattedPrice)
                    } else {
                        appContext().getString(R.string.vip_price_tip_month_plan, formattedPrice)
                    }
                }

                2 -> {
                    textView.text = if (isTrialAvailable) {
                        appContext().getString(
                            R.string.vip_price_tip_trial_quarter,
                            formattedPrice
                        )
                    } else {
                        appContext().getString(R.string.vip_price_tip_quarter, formattedPrice)
                    }
                }

                3 -> {
                    textView.text = if (isTrialAvailable) {
                        appContext().getString(
                            R.string.vip_price_tip_trial_year,
                            formattedPrice
                        )
                    } else {
                        appContext().getString(R.string.vip_price_tip_year, formattedPrice)
                    }
                }

            }
        }
    }

    /**
     * Selected cards get txt_subscribe with no price. Unselected ones get the same per-cycle
     * string bindSku uses for a non-trial badgeText, e.g. unit 3 gives nature_quarterly_payment
     * filled with the price. Unknown units return an empty string, which blanks the button text.
     */
    fun buildButtonText(sku: String, selected: Boolean): String {
        val price = skuDetailsHashMap[sku]?.formattedPrice ?: SubscribeManager.fallbackPrice(sku)
        return if (selected) {
            R.string.txt_subscribe.string()
        } else {
            when (SubscribeManager.getInstance().parseCycleUnit(sku)) {
                1 ->
                    appContext().getString(R.string.txt_per_month_for, price)

                2 ->
                    appContext().getString(R.string.nature_monthly_payment, price)

                3 ->
                    appContext().getString(R.string.nature_quarterly_payment, price)

                else -> ""
            }
        }
    }
}
