package app.ai

import android.graphics.Bitmap
import app.util.ImageUtils
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves one four-grid picture to the gallery.
 */
class BitmapSaver(private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            ImageUtils.insertBitmap(PathData.getPictureName(), PathData.picturePath, bitmap)
        }
    }
}
