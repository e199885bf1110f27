/*
 * Decodes the buy bitmaps on the IO dispatcher, then back in the caller's context passes them to
 * the view's RollingImageView.
 */
package app.subscribe2

import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy230427
import com.dorlevan.cam.widget.RollingImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setBuyImages(buy: SubscribeViewBuy230427) {
    val res = withContext(Dispatchers.IO) {
        loadBuyBitmaps(buy)
    }
    buy.findViewById<RollingImageView>(2131296948).setImages(res)
}
