/*
 * Decodes the handy bitmaps on the IO dispatcher, then back in the caller's context passes them to
 * the view's RollingImageView.
 */
package app.subscribe2

import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy02
import com.dorlevan.cam.widget.RollingImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setHandyImages(handy: SubscribeViewIHandy02) {
    val res = withContext(Dispatchers.IO) {
        loadHandyBitmaps(handy)
    }
    handy.findViewById<RollingImageView>(2131296948).setImages(res)
}
