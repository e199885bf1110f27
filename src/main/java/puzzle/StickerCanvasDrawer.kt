/*
 * Draws one sticker onto a Canvas as a (Bitmap) -> Unit callback handed to consumeIfValid. Modes
 * 0, 1 and 2 draw the top-left, bottom-right and extra handle bitmaps, each with its own matrix.
 * Any other mode draws the sticker through boundsMatrix and, when it is selected, its outline and
 * handles.
 */
package puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import app.image.ImageUtils.Companion.consumeIfValid

class StickerCanvasDrawer(
    private val canvas: Canvas,
    private val sticker: PuzzleItemView2,
    private val mode: Int
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        when (mode) {
            0 -> canvas.drawBitmap(bitmap, sticker.topLeftMatrix, sticker.outlinePoints.value)
            1 -> canvas.drawBitmap(bitmap, sticker.bottomRightMatrix, sticker.outlinePoints.value)
            2 -> canvas.drawBitmap(bitmap, sticker.extraMatrix, sticker.outlinePoints.value)
            else -> {
                canvas.save()
                canvas.drawBitmap(bitmap, sticker.boundsMatrix, sticker.outlinePoints.value)
                // Handles show only for the locked sticker outside scratch mode; they recurse with
                // modes 0 to 2 and are drawn after the sticker, so they sit on top.
                if (sticker.locked && !sticker.scratchMode) {
                    // 辅助操作层：选中框与控制点
                    canvas.drawPath(GeometryUtils.toPath(sticker.sourcePoints), sticker.handleMatrix.value)
                    sticker.topLeftBitmap.consumeIfValid(StickerCanvasDrawer(canvas, sticker, 0))
                    sticker.bottomRightBitmap.consumeIfValid(StickerCanvasDrawer(canvas, sticker, 1))
                    sticker.extraBitmap.consumeIfValid(StickerCanvasDrawer(canvas, sticker, 2))
                }
                canvas.restore()
            }
        }
    }
}
