/*
 * Decides whether a detected face box crosses the edges of either the stored width and height or a
 * given rectangle. Both checks return true when any side sticks out, so a box fully inside is
 * rejected.
 */
package app.vision

import android.graphics.Bitmap
import android.graphics.Rect
import app.camera.ItemFilter
import com.google.mlkit.vision.face.Face as FaceDetectResult

class BoundingBoxFilter(var width: Int, var height: Int) : ItemFilter {

    override fun accepts(result: FaceDetectResult): Boolean {
        val boundingBox = result.boundingBox
        val underBottom = boundingBox.bottom <= height
        val aboveTop = boundingBox.top >= 0
        val rightOfLeft = boundingBox.left >= 0
        val leftOfRight = boundingBox.right <= width
        // With width 100, a box whose right edge is 120 returns true; edges equal to a limit count
        // as inside.
        return !(underBottom && aboveTop && rightOfLeft && leftOfRight)
    }

    override fun acceptsInBounds(result: FaceDetectResult, bounds: Rect): Boolean {
        val boundingBox = result.boundingBox
        val underBottom = boundingBox.bottom <= bounds.bottom
        val aboveTop = boundingBox.top >= bounds.top
        val rightOfLeft = boundingBox.left >= bounds.left
        val leftOfRight = boundingBox.right <= bounds.right
        return !(underBottom && aboveTop && rightOfLeft && leftOfRight)
    }

    /**
     * The code depends on height alone; any unlisted height gives 0.
     */
    fun getImageFormat(): Int = when (height) {
        2 -> 10
        5 -> 11
        22 -> 1073741824
        23 -> 15
        29 -> 12
        42 -> 16
        else -> 0
    }

    constructor(bitmap: Bitmap) : this(bitmap.width, bitmap.height)
}
