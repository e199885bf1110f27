/*
 * Shows a discounted subscription offer with a colored title and a price line for the offer's sku,
 * and reports what the user does with it. onViewCreated registers on the EventBus and wires try to
 * post a SkuHolder and close to dismiss and exit through SubActivity. It then fills the title and
 * the price text. SubscribeResultEvent posts arrive on the main thread, and a cancel reveals the
 * close button. onDestroyView removes the registration made in onViewCreated, and inflateBinding
 * checks a chain of required children and keeps four views in the PriceBinding.
 */
package app.subscribe2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.viewbinding.PriceBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.ui.subscribe.SubActivity
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView
import app.sync.LazyValueSupplier
import app.subscribe.ui.BaseBindingFragment
import app.subscribe.ui.SkuHolder
import app.subscribe.ui.SubscribeResultEvent
import app.util.DrawableUtils
import app.util.addClickScale
import org.greenrobot.eventbus.EventBus
import app.util.registerEventBus
import app.util.unregisterEventBusFully
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import subscribe.SubscribeManager

class DetainmentPriceFragment : BaseBindingFragment<PriceBinding>() {

    /**
     * Resolved on first access, when the price line under the title is set.
     */
    private val sku by lazy(LazyValueSupplier(24, this))

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerEventBus in onViewCreated, so result events stop reaching this
        // fragment once its view is destroyed.
        unregisterEventBusFully(this)
    }

    /**
     * MAIN delivery is required because the handler changes a view's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(event: SubscribeResultEvent) {
        if (event.success) {
            reportEvent("a000_detainment_sub_success")
        } else {
            reportEvent("t000_detainment_sub_cancel")
            // A cancel always leaves a visible way out, regardless of the starting showCloseButton
            // value.
            viewBinding.btnClose.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        viewBinding.btnTry.background = DrawableUtils.gradientWithRadius()
        viewBinding.btnClose.visibility = if (showCloseButton.value) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.btnTry.addClickScale {
            val subpack = sku
            reportEvent("c000_detainment_sub")
            // The cast fails with ClassCastException if the lazy sku is not a String; the price
            // code below repeats the same cast.
            EventBus.getDefault().post(SkuHolder(subpack as String))
        }
        viewBinding.btnClose.addClickScale {
            reportEvent("c000_detainment_close")
            dismiss()
            val activity = requireActivity() as SubActivity
            // requireActivity throws if the fragment is detached, and the cast throws if the host
            // is not a SubActivity.
            activity.exitToMain()
        }
        // The title is two font-colored spans: first the price string, then the off string
        // followed by a colon, which Html.fromHtml turns into styled text.
        @Suppress("DEPRECATION")
        val html = "<font color='${"#FFEB45"}'>${getString(R.string.price)}</font>" +
                "<font color='${"#ffffff"}'>${getString(R.string.off)}:</font>"
        viewBinding.title.text = Html.fromHtml(html)
        // The offer's own price (the store's, else the sku's number) with its cycle.
        val offerSku = sku as String
        // The safe call yields null both when productInfos has no entry for this sku and when that
        // entry's formattedPrice is null, and either case goes to the fallback.
        val price = (requireActivity() as SubActivity).productInfos[offerSku]?.formattedPrice
            ?: SubscribeManager.fallbackPrice(offerSku)
        // Cycle units 2, 3 and 4 pick the weekly, monthly and yearly templates with the price
        // inserted. For example, unit 3 with price "$4.99" gives the monthly string formatted with
        // "$4.99", while any other unit shows the bare price. The view is looked up by id because
        // PriceBinding does not hold it.
        view.findViewById<TextView>(R.id.tv_price_desc1).text = when (SubscribeManager.getInstance().parseCycleUnit(offerSku)) {
            2 -> getString(R.string.subscribe_weekly_price, price)
            3 -> getString(R.string.subscribe_monthly_price, price)
            4 -> getString(R.string.subscribe_yearly_price, price)
            else -> price
        }
    }

    companion object {
        const val requestCode = 0
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(2131492922, container, false)
        // Tracks the id of the next required child so a missing one can be reported
        var id = 2131296390
        val btnClose = (h_2.findViewInChildren(view, 2131296390) as AppCompatImageView?)
        if (btnClose != null) {
            id = 2131296408
            val btnTry = (h_2.findViewInChildren(view, 2131296408) as AppCompatTextView?)
            if (btnTry != null) {
                id = 2131296682
                if ((h_2.findViewInChildren(view, 2131296682) as AppCompatImageView?) != null) {
                    id = 2131296778
                    if ((h_2.findViewInChildren(view, 2131296778) as LinearLayoutCompat?) != null) {
                        id = 2131297170
                        if ((h_2.findViewInChildren(view, 2131297170) as TextView?) != null) {
                            id = 2131297171
                            if ((h_2.findViewInChildren(view, 2131297171) as TextView?) != null) {
                                id = 2131297172
                                if ((h_2.findViewInChildren(view, 2131297172) as TextView?) != null) {
                                    id = 2131297173
                                    if ((h_2.findViewInChildren(view, 2131297173) as TextView?) != null) {
                                        id = 2131297174
                                        if ((h_2.findViewInChildren(view, 2131297174) as TextView?) != null) {
                                            id = 2131297175
                                            if ((h_2.findViewInChildren(view, 2131297175) as TextView?) != null) {
                                                id = 2131297221
                                                val title = (h_2.findViewInChildren(view, 2131297221) as AppCompatRobotoMediumTextView?)
                                                if (title != null) {
                                                    // Of the eleven children checked, only close, try
                                                    // and title are kept with the root; the rest only
                                                    // have to exist.
                                                    return PriceBinding(view as ConstraintLayout, btnClose, btnTry, title)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; id holds the first missing child, and getResourceName
        // turns it into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
