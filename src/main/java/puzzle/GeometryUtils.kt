/*
 * Geometry helpers for touch-driven sticker editing. Extension functions read pointer positions,
 * spacing and midpoints from MotionEvents, and others pull rotation and scale back out of a
 * Matrix's nine values. Polygon helpers take a PointF array of corners and turn it into a Path, a
 * bounding RectF or a point-in-polygon test. fitRect scales a source size to fit inside a view and
 * centres it. Several helpers write into a caller-supplied PointF instead of returning a new one,
 * so callers can reuse points across touch events. The object keeps no state between calls apart
 * from two fixed colour values.
 */
package puzzle

import app.ext.toSize
import android.graphics.RectF
import kotlin.math.pow
import kotlin.math.roundToInt

object GeometryUtils {

    init {
        android.graphics.Color.parseColor("#FF4141")
    }

    /**
     * Each colour string starts with an alpha byte of FF, so both values are fully opaque ARGB
     * ints.
     */
    val selectedColor: kotlin.Int = android.graphics.Color.parseColor("#FFFFDB56")
    val lineColor: kotlin.Int = android.graphics.Color.parseColor("#FFF4F4F4")

    fun android.view.MotionEvent.toIntPoint(): android.graphics.Point =
        android.graphics.Point(x.toInt(), y.toInt())

    /**
     * Needs at least two pointers down, because it reads pointer indices 0 and 1. The result is
     * the straight-line distance between them, e.g. pointers at (0,0) and (3,4) give 5.
     */
    fun android.view.MotionEvent.pointerDistance(): kotlin.Float {
        val x2 = getX(1) - getX(0)
        val y2 = getY(1) - getY(0)
        return Math.sqrt((x2 * x2 + y2 * y2).toDouble()).toFloat()
    }

    /**
     * Writes the halfway point between the first two pointers into the given PointF rather than
     * allocating one; e.g. (0,0) and (10,4) give (5,2).
     */
    fun android.view.MotionEvent.midpointOfPointers(point: android.graphics.PointF) {
        point.set((getX(0) + getX(1)) / 2.0f, (getY(0) + getY(1)) / 2.0f)
    }

    fun android.graphics.RectF.rectCenter(point: android.graphics.PointF) {
        point.set(centerX(), centerY())
    }

    /**
     * Fills the four points clockwise from top-left: left-top, right-top, right-bottom,
     * left-bottom. An array of any other length is left untouched.
     */
    fun android.graphics.RectF.rectToCorners(pts: kotlin.Array<android.graphics.PointF>) {
        if (pts.size == 4) {
            this.left.let { left ->
                this.top.let { top ->
                    this.right.let { right ->
                        this.bottom.let { bottom ->
                            pts[0].set(left, top)
                            pts[1].set(right, top)
                            pts[2].set(right, bottom)
                            pts[3].set(left, bottom)
                        }
                    }
                }
            }
        }
    }

    fun android.view.MotionEvent.setPointerAt(point: android.graphics.PointF, index: kotlin.Int) {
        point.set(getX(index), getY(index))
    }

    /**
     * The plain x and y properties report pointer index 0.
     */
    fun android.view.MotionEvent.setFirstPointer(point: android.graphics.PointF) {
        point.set(x, y)
    }

    /**
     * The array must hold at least one point, and the final lineTo back to the first point draws
     * the closing edge explicitly.
     */
    fun toPath(pts: kotlin.Array<android.graphics.PointF>): android.graphics.Path =
        android.graphics.Path().apply {
            moveTo(pts[0].x, pts[0].y)
            (1 until pts.size).forEach { i -> lineTo(pts[i].x, pts[i].y) }
            lineTo(pts[0].x, pts[0].y)
        }

    // Ray casting: counts polygon edges crossed to the right of the point.
    fun containsPoint(plist: kotlin.Array<android.graphics.PointF>, pts: android.graphics.Point): kotlin.Boolean {
        // An odd number of crossings means inside. For the square (0,0),(10,0),(10,10),(0,10) and
        // point (5,5), only the edge at x = 10 lies to the right, so the count is 1 and the result
        // is true.
        var count = 0
        val n = plist.size
        for (i in 0 until n) {
            val a = plist[i]
            val b = plist[(i + 1) % n]
            // Check Y range
            if (a.y == b.y || pts.y < kotlin.math.min(a.y, b.y) || pts.y >= kotlin.math.max(a.y, b.y)) continue
            // This is the x where the edge meets the point's horizontal line, found by linear
            // interpolation along the edge.
            val xInt = a.x + (pts.y - a.y).toDouble() * (b.x - a.x) / (b.y - a.y)
            if (xInt > pts.x) count++
        }
        return count % 2 == 1
    }

    /**
     * Returns atan2 of the skew-x entry over the scale-x entry, converted to degrees; e.g. both
     * entries equal to 1 gives 45.
     */
    fun android.graphics.Matrix.getRotationDegrees(): kotlin.Float {
        val matrix = FloatArray(9).apply { fill(0f) }.also { this.getValues(it) }
        val sy = matrix[android.graphics.Matrix.MSKEW_X]
        val sx = matrix[android.graphics.Matrix.MSCALE_X]
        return Math.atan2(sy.toDouble(), sx.toDouble()).toFloat() * (180f / Math.PI.toFloat())
    }

    /**
     * This is the length of the matrix's first column (scale-x, skew-y), which stays the same
     * under rotation. A scale of 2 rotated by 90 degrees has scale-x 0 and skew-y 2, giving 2.
     */
    fun getScale(matrix: android.graphics.Matrix): kotlin.Float {
        val values = FloatArray(9).apply { fill(0f) }.also { matrix.getValues(it) }
        return Math.sqrt(
            values[android.graphics.Matrix.MSCALE_X].toDouble().pow(2.0) +
                    values[android.graphics.Matrix.MSKEW_Y].toDouble().pow(2.0)
        ).toFloat()
    }

    /**
     * Same measure as getScale, except that the two squares are narrowed to Float before they are
     * added.
     */
    fun android.graphics.Matrix.getScaleFactor(): kotlin.Float {
        val matrix = FloatArray(9).apply { fill(0f) }.also { this.getValues(it) }
        return Math.sqrt(
            (matrix[android.graphics.Matrix.MSCALE_X].toDouble().pow(2.0).toFloat() +
                    matrix[android.graphics.Matrix.MSKEW_Y].toDouble().pow(2.0).toFloat()).toDouble()
        ).toFloat()
    }

    // Centers a source of the given size inside the view rect, scaled to fit.
    fun fitRect(viewRect: android.graphics.Rect, srcSize: android.util.Size): android.graphics.Rect {
        val imgW = srcSize.width
        val imgH = srcSize.height
        val viewSize = viewRect.toSize()
        val vw = viewSize.width
        val vh = viewSize.height
        // Picks the limiting side: if the source is relatively wider than the view, width decides
        // the scale, otherwise height does. For a 1000x500 view and a 400x400 source, 1 is not
        // above 2, so ratio = 500/400 = 1.25, giving 500x500 at left 250, top 0.
        val ratio = if (imgW.toFloat() / imgH > vw.toFloat() / vh) {
            vw.toFloat() / imgW
        } else {
            vh.toFloat() / imgH
        }
        val sw = (imgW * ratio).roundToInt()
        val sh = (imgH * ratio).roundToInt()
        // Offsets come from the view rect's width and height only, so the result is relative to
        // that rect's own origin rather than its left and top.
        val left = (viewRect.width() - sw) / 2
        val top = (viewRect.height() - sh) / 2
        return android.graphics.Rect(left, top, left + sw, top + sh)
    }

    /**
     * Fewer than two points give an empty RectF. Otherwise each edge is the min or max over all
     * points, seeded from the first one.
     */
    fun boundsOf(pts: kotlin.Array<android.graphics.PointF>): android.graphics.RectF {
        return if (pts.size > 1) {
            val first = pts[0]
            val minX = pts.fold(first.x) { acc, pt -> if (pt.x < acc) pt.x else acc }
            val maxX = pts.fold(first.x) { acc, pt -> if (pt.x > acc) pt.x else acc }
            val minY = pts.fold(first.y) { acc, pt -> if (pt.y < acc) pt.y else acc }
            val maxY = pts.fold(first.y) { acc, pt -> if (pt.y > acc) pt.y else acc }
            RectF(minX, minY, maxX, maxY)
        } else {
            android.graphics.RectF()
        }
    }

    fun distance(startPoint: android.graphics.PointF, endPoint: android.graphics.PointF): kotlin.Float =
        Math.sqrt(
            ((endPoint.x - startPoint.x) * (endPoint.x - startPoint.x) +
                    (endPoint.y - startPoint.y) * (endPoint.y - startPoint.y)).toDouble()
        ).toFloat()

    /**
     * Same Euclidean distance as distance, but kept as a Double instead of narrowed to Float;
     * inline copies the body into each caller.
     */
    inline fun distanceValue(startPoint: android.graphics.PointF, endPoint: android.graphics.PointF): kotlin.Double =
        Math.sqrt(
            ((endPoint.x - startPoint.x) * (endPoint.x - startPoint.x) +
                    (endPoint.y - startPoint.y) * (endPoint.y - startPoint.y)).toDouble()
        )

}
