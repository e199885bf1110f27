/*
 * Inserts a bitmap through ImageUtils under a generated name and the picture path, then shows a
 * short toast. A null bitmap skips the insert and only shows the failure toast.
 */
package app.beforeafter

import android.graphics.Bitmap
import android.widget.Toast
import app.util.appContext
import app.util.ImageUtils
import com.dorlevan.cam.utils.PathData

// 保存图片的通用函数
suspend fun savePictureJob(bitmap: Bitmap?) {
    val displayName = PathData.getPictureName()
    val relativePath = PathData.picturePath
    if (bitmap == null) {
        Toast.makeText(appContext(), "Failed!", Toast.LENGTH_SHORT).show()
    } else {
        ImageUtils.insertBitmap(displayName, relativePath, bitmap)
        Toast.makeText(appContext(), "Saved!", Toast.LENGTH_SHORT).show()
    }
}
