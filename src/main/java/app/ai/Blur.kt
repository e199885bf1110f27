package app.ai

import android.graphics.Bitmap

/**
 * A cheap blur for locked previews: the picture is shrunk by a factor that grows with the radius
 * and scaled back up with filtering.
 */
object Blur {

    @JvmStatic
    fun blur(source: Bitmap, radius: Int): Bitmap {
        val factor = (radius / 4).coerceAtLeast(2)
        val width = (source.width / factor).coerceAtLeast(1)
        val height = (source.height / factor).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(source, width, height, true)
        return Bitmap.createScaledBitmap(small, source.width, source.height, true)
    }
}
