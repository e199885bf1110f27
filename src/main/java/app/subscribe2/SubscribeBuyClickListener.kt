/*
 * Starts a purchase from the buy view's subscribeBean: type 0 buys sku1, every other type buys
 * sku2, and nothing happens while already subscribed.
 */
package app.subscribe2

import android.view.View
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy

/**
 * Implements the function type, so it can be passed anywhere a (View) -> Unit click lambda is
 * expected.
 */
class SubscribeBuyClickListener(
    private val buy: SubscribeViewBuy,
    private val type: Int,
) : (View) -> Unit {
    override fun invoke(v: View) {
        val buy2 = buy
        when (type) {
            0 -> {
                if (!buy2.subscribe.isSubscribed()) buy2.subscribe.purchase(
                    buy2.subscribeBean.sku1, false, false
                )
            }
            else -> {
                if (!buy2.subscribe.isSubscribed()) buy2.subscribe.purchase(
                    buy2.subscribeBean.sku2, false, false
                )
            }
        }
    }
}
