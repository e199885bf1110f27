package app.ai

import android.graphics.Bitmap
import android.widget.Toast
import app.util.ImageUtils
import app.util.appContext
import app.util.string
import com.dorlevan.cam.utils.PathData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves one four-grid picture to the gallery; "Saved to your gallery" is said only when the
 * picture was written.
 */
class BitmapSaver(private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uri = withContext(Dispatchers.IO) {
            ImageUtils.insertBitmap(PathData.getPictureName(), PathData.picturePath, bitmap)
        }
        if (uri != null) {
            Toast.makeText(appContext(), 2131820912.string(), Toast.LENGTH_SHORT).show()
        }
    }
}
