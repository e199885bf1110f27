/*
 * Decodes eight drawables, subscribe56_1 through subscribe56_8 in that order, using the resources
 * of the buy view's context, and returns them as a list; setBuyImages calls it off the main
 * thread.
 */
package app.subscribe2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dorlevan.cam.R
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewBuy230427

internal fun loadBuyBitmaps(buy: SubscribeViewBuy230427): List<Bitmap> {
    val res = buy.context.resources
    val array = arrayOf(
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_1),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_2),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_3),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_4),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_5),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_6),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_7),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_8),
    )
    // The spread copies the array into a list and keeps the decode order, which is the order the
    // images are handed on.
    return listOf(*array)
}
