/*
 * Decodes six of the subscribe56 drawables, leaving out numbers 3 and 6, using the handy view's
 * resources, and returns them in order for setHandyImages to run on the IO dispatcher.
 */
package app.subscribe2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dorlevan.cam.R
import com.dorlevan.cam.ui.subscribe.style.SubscribeViewIHandy02

internal fun loadHandyBitmaps(handy: SubscribeViewIHandy02): List<Bitmap> {
    val res = handy.context.resources
    val array = arrayOf(
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_1),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_2),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_4),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_5),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_7),
        BitmapFactory.decodeResource(res, R.drawable.subscribe56_8),
    )
    return listOf(*array)
}
