/*
 * Saves a bitmap as a picture under the name and path from PathData, then reports success or
 * failure as a one-off effect; nothing is saved while no items exist.
 */
package animal

import android.graphics.Bitmap
import android.net.Uri
import com.dorlevan.cam.utils.PathData
import app.util.ImageUtils

class PictureSaver(private val bitmap: Bitmap, private val owner: AnimalViewModel) {
    suspend operator fun invoke() {
        if (owner.items.isEmpty()) return
        PathData.run {
            val name = getPictureName()
            val save = picturePath
            val uri: Uri? = ImageUtils.insertBitmap(name, save, bitmap)
            owner.mutableEffects.emit(if (uri != null) ImageSaved else SaveFailed)
        }
    }
}
