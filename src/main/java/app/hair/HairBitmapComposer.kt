/*
 * Suspend function object that reads the view model's latest rendered bitmap and draws it at the
 * origin onto a new ARGB_8888 bitmap of the same size. It returns the rendered bitmap itself, or
 * null when there is none.
 */
package app.hair

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope

class HairBitmapComposer(private val fragment: HairFragment) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val bitmap = fragment.viewModel.renderedBitmap.value
        // renderedBitmap starts as null, and refresh emits null into renderEvents, so both cases
        // return null.
        if (bitmap != null) {
            val renderedBitmap = fragment.viewModel.renderedBitmap.value!!
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val newBitmap =
                Bitmap.createBitmap(renderedBitmap.width, renderedBitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            canvas.drawBitmap(fragment.viewModel.renderedBitmap.value!!, 0f, 0f, paint)
            return bitmap
        }
        return null
    }
}
