/*
 * Recomputes a sticker's boundsMatrix, corner points and centre for a given bitmap, as a (Bitmap)
 * -> Unit callback. Mode 0 reapplies saved matrix values, scaled from the base rect to the scratch
 * rect. Any other mode lays the bitmap out afresh: centred in viewRect with zoom and rotation,
 * then, for a hair-style sticker, fitted to its face rect, and finally shifted if its centre lands
 * on a same-resource sticker recorded by addSticker. Each placement rewrites sourcePoints and
 * centerPoint, which StickerCanvasDrawer uses for the outline.
 */
package puzzle

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import java.util.Random
import puzzle.GeometryUtils.rectToCorners

class StickerMatrixUpdater(
    private val sticker: PuzzleItemView2,
    private val mode: Int
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        when (mode) {
            0 -> {
                // savedMatrixValues must be set before mode 0 runs. Example: a scratch width of
                // 540 over a base width of 1080 gives a post-scale of 0.5 on top of the saved
                // matrix.
                val src = sticker.savedMatrixValues!!
                val baseScale = sticker.scratchRect.width().toFloat() / sticker.baseRect.width()
                val scaleMatrix = android.graphics.Matrix().apply { setScale(baseScale, baseScale) }
                sticker.boundsMatrix.reset()
                sticker.boundsMatrix.setValues(src)
                sticker.boundsMatrix.postConcat(scaleMatrix)
            }

            else -> {
                val bw = bitmap.width
                val bh = bitmap.height
                // Centres the bitmap in viewRect, with shr 1 halving the integer gap. Example:
                // viewRect left 0, width 1080 and a 400-wide bitmap give baseLeft 340.
                val baseLeft =
                    ((sticker.viewRect.width() - bw) shr 1).toFloat() + sticker.viewRect.left
                val baseTop = ((sticker.viewRect.height() - bh) shr 1).toFloat() + sticker.viewRect.top
                sticker.boundsMatrix.reset()
                // Order matters: the zoom scale comes first, then the rotatePoints step with the
                // negated angle, then the centring translation.
                sticker.boundsMatrix.postScale(sticker.zoomLevel, sticker.zoomLevel)
                PuzzleItemView2.rotatePoints(
                    -sticker.rotationDegrees,
                    sticker.centerPoint,
                    sticker.boundsMatrix,
                    sticker.sourcePoints
                )
                sticker.boundsMatrix.postTranslate(baseLeft, baseTop)

                val mapped = PuzzleItemView2.mapBitmapRect(bitmap, sticker.boundsMatrix)
                mapped.rectToCorners(sticker.sourcePoints)
                sticker.centerPoint.set(mapped.centerX(), mapped.centerY())

                // 发型贴纸：按脸框尺寸缩放，并按发型锚点定位到脸框
                if (sticker.imageSource?.isHairStyle == true) {
                    val feat = sticker.faceRectImpl
                    if (feat?.changed == true) {
                        val face = sticker.imageSource?.hairPoint
                        if (face != null) {
                            // Rebuilds the matrix from scratch, dropping zoom and rotation. It
                            // scales by face width over hairPoint width, then translates so
                            // hairPoint's top-left lands on the face rect's top-left. Example:
                            // face left 100 and width 300 with hairPoint left 40 and width 150
                            // give ratio 2 and left 100 − 80 = 20.
                            val ratio = feat.rectImpl.width().toFloat() / face.width
                            val w0 = bw.toFloat()
                            val h0 = bh.toFloat()
                            val left = feat.rectImpl.left - face.left * ratio
                            val top = feat.rectImpl.top - face.top * ratio
                            sticker.boundsMatrix.reset()
                            val sW = (w0 * ratio).toInt()
                            val sH = (h0 * ratio).toInt()
                            sticker.boundsMatrix.postScale(sW / w0, sH / h0)
                            sticker.boundsMatrix.postTranslate(left, top)
                            val m2 = PuzzleItemView2.mapBitmapRect(bitmap, sticker.boundsMatrix)
                            m2.rectToCorners(sticker.sourcePoints)
                            sticker.centerPoint.set(m2.centerX(), m2.centerY())
                        }
                    }
                }

                // 中心点落在已有同款贴纸附近时，随机偏移以免重叠
                val feat = sticker.faceRectImpl
                if (feat != null) {
                    var target: RectF? = null
                    // Each recorded rect yields a 60×60 box around its centre; the last box that
                    // contains the sticker's centre wins.
                    feat.lazyValue.value.forEach {
                        val cp = PointF().apply { set(it.centerX(), it.centerY()) }
                        val current = sticker.centerPoint
                        val hitBox = RectF().apply {
                            left = cp.x - 30f
                            right = cp.x + 30f
                            top = cp.y - 30f
                            bottom = cp.y + 30f
                        }
                        if (hitBox.contains(current.x, current.y)) target = it
                    }
                    val face = target
                    if (face != null) {
                        val offset = Point()
                        // Random().nextInt(200) yields 0..199; the loop rejects 0, and y copies x,
                        // so the shift is diagonal, down and to the right.
                        while (offset.x == 0 || offset.y == 0) {
                            offset.x = Random().nextInt(200)
                            offset.y = offset.x
                        }
                        if (sticker.zoomLevel >= 1f) {
                            // At zoom 1 or more the shift is divided by the zoom's integer part:
                            // zoom 2.7 with offset 150 gives 75, and an offset smaller than that
                            // integer becomes 0. The new position is not checked again.
                            val z = sticker.zoomLevel.toInt()
                            offset.x /= z
                            offset.y /= z
                        }
                        sticker.boundsMatrix.postTranslate(offset.x.toFloat(), offset.y.toFloat())
                        val m3 = PuzzleItemView2.mapBitmapRect(bitmap, sticker.boundsMatrix)
                        m3.rectToCorners(sticker.sourcePoints)
                        sticker.centerPoint.set(m3.centerX(), m3.centerY())
                    }
                }
            }
        }
    }
}
