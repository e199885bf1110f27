/*
 * Turns a PixelCopy status code into a nullable-Bitmap callback, so callers see either the filled
 * bitmap or null.
 */
package app.beforeafter

import android.graphics.Bitmap
import android.view.PixelCopy

// PixelCopy 完成后把结果交给回调
class PixelCopyListener(
    val bitmap: Bitmap,
    val onResult: (Bitmap?) -> Unit
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        if (result == PixelCopy.SUCCESS) {
            // 成功：传入有效的 Bitmap
            onResult(bitmap)
        } else {
            // 失败：回收并传入 null
            bitmap.recycle()
            // Callers must treat null as a failed copy; the bitmap has already been recycled and
            // must not be reused.
            onResult(null)
        }
    }
}
