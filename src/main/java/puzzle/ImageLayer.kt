/*
 * Holds one bitmap decoded from imagePath and draws it at the top-left of its layer rect.
 * loadBitmap must run before drawImage: it decodes the image to fit inside the export or view
 * rect, then sets the layer rect to the bitmap's size, centered in that reference rect.
 */
package puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.decode.DecodeOption
import app.ext.isValid
import app.ext.toImageSize
import app.image.ImageUtils
import app.layer.PuzzleLayer
import app.util.ScaleType

class ImageLayer : PuzzleLayer(2) {

    var imagePath: String? = null
    var bitmap: Bitmap? = null

    fun loadBitmap(context: Context) {
        val rectReference = if (isExporting) exportRect()
        else viewRect()
        val imagePath = imagePath
        // With no path the method returns before decoding, so bitmap and the layer rect keep
        // whatever they held before.
        if (imagePath.isNullOrEmpty()) return
        val options = DecodeOption()
        options.targetSize = rectReference.toImageSize()
        options.scaleType = ScaleType.CENTER_INSIDE
        bitmap = ImageUtils.loadBitmap(context, this.imagePath, options)
        // Center the loaded bitmap in the reference rect, or fall back to the whole rect
        bitmap?.takeIf { !it.isRecycled }?.let { bitmap ->
            val offsetX = (rectReference.width() - bitmap.width) / 2
            // Gaps are split evenly: a 1000x800 rect and a 600x800 bitmap give offsets 200 and 0,
            // and integer division drops the half pixel when a gap is odd.
            val offsetY = (rectReference.height() - bitmap.height) / 2
            layerRect().set(
                offsetX, offsetY,
                offsetX + bitmap.width, offsetY + bitmap.height
            )
        } ?: layerRect().set(rectReference)
    }

    fun drawImage(canvas: Canvas): Boolean {
        if (bitmap.isValid()) {
            canvas.drawBitmap(bitmap!!, layerRect().left.toFloat(), layerRect().top.toFloat(), null)
        }
        // Returns true whether or not a bitmap was drawn.
        return true
    }
}
