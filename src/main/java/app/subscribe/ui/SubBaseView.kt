/*
 * Base layout for subscription screens that queries store product details and reacts to them.
 * queryProductDetails posts a delayed request through the subscribe host. Results arrive in
 * onProductDetails, which fills skuDetailsMap and posts a MultiTaskRunnable carrying the response
 * code onto the next animation frame. Subclasses implement onSkuMapReady to take the SKU map.
 * After inflation, three underlined text links and the close icon are wired to SubClickListener
 * kinds 0 to 3.
 */
package app.subscribe.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.prinolia.MultiTaskRunnable
import billing.BillingListener
import billing.BillingResponseCode
import billing.ProductInfo
import com.dorlevan.cam.R
import com.dorlevan.cam.ui.subscribe.SubFragment
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy
import subscribe.bean.SubscribeBean2

abstract class SubBaseView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), BillingListener {
    /**
     * Both lazies resolve through LazyLookup, so the bean and the cancel icon are looked up once,
     * on first use, and then cached.
     */
    private val subscribeBeanLazy = lazy(LazyLookup(this, 1))
    private val cancelIconLazy = lazy(LazyLookup(this, 0))

    var subFragment: SubFragment? = null
    val subscribeBean: SubscribeBean2 get() = subscribeBeanLazy.value as SubscribeBean2
    private val ivCancel: ImageView? get() = cancelIconLazy.value as ImageView?
    
    val subscribe: CameraManager
        get() = if (context is CameraManager) context as CameraManager else AdRequestMarker()


    var dismissedDialog = false
    
    /**
     * The request waits 150 ms on the animation timeline and does not run before the view is
     * attached; subscribe is resolved when the callback runs, not at call time.
     */
    fun queryProductDetails(vararg skuId: String) {
        postOnAnimationDelayed({
            subscribe.queryProductDetails(skuId.toList(), this)
        }, 150)
    }

    abstract fun onSkuMapReady(skuMap: LinkedHashMap<String, ProductInfo>)

    /**
     * Entries are merged by productId, so repeated queries overwrite matching SKUs and keep the
     * others, each in its first-insertion order. The follow-up is posted so it runs on the UI
     * thread.
     */
    override fun onProductDetails(responseCode: BillingResponseCode, list: List<ProductInfo>) {
        for (skuDetails in list) {
            skuDetailsMap[skuDetails.productId] = skuDetails
        }
        val size = list.size
        postOnAnimation(MultiTaskRunnable(this, responseCode, 2))
    }

    val skuDetailsMap = LinkedHashMap <String, ProductInfo>()

    /**
     * This is a read-only view of the same map, not a copy, so later updates show through.
     */
    val skuDetailsHashMap: Map<String, ProductInfo> get() = skuDetailsMap

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.adf)?.let {
            // Assigning flags replaces every paint flag, which is why antialiasing has to be set
            // again afterwards.
            it.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint.isAntiAlias = true
            it.setOnClickListener(SubClickListener(this, 0))
        }

        findViewById<TextView>(R.id.ad5)?.let {
            it.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint.isAntiAlias = true
            it.setOnClickListener(SubClickListener(this, 1))
        }

        findViewById<TextView>(R.id.ad8)?.let {
            // The buy style leaves this link without an underline but still antialiased and
            // clickable.
            if (this !is SubscribeViewBuy)
                it.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            it.paint.isAntiAlias = true
            it.setOnClickListener(SubClickListener(this, 2))
        }

        // A subCloseControl of 0 hides the close icon; any other value leaves its inflated
        // visibility, and the click listener is attached either way.
        if (subscribeBean.subCloseControl == 0)
            ivCancel?.setVisibility(View.GONE)

        ivCancel?.setOnClickListener(SubClickListener(this, 3))
    }

    companion object {
        const val defaultFlags = 0
    }
}
