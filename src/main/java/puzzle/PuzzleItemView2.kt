/*
 * A sticker layer that owns its image bitmaps, a mirrored copy, handle icons, and the matrices and
 * corner points that place them. loadBitmaps is the entry point: it decodes the image source,
 * clears the mirrored cache and picks the display variant from flipped. It then hands the bitmap
 * to a StickerMatrixUpdater whose mode depends on enabled and savedMatrixValues. When not enabled,
 * it also decodes handle icons and centres each on a corner of sourcePoints. The companion helpers
 * move a matrix and its tracked points together so both describe the same placement, while
 * matrices, corner arrays and paints are created lazily by shared factories on first access.
 */
@file:Suppress("UNCHECKED_CAST")

package puzzle

import com.dorlevan.cam.widget.puzzle.FaceRectImpl
import app.image.ImageUtils.Companion.runIfValid
import app.layer.PuzzleLayer
import app.util.fileExists
import app.util.isAssetUrl
import app.util.stripAssetPrefix

class PuzzleItemView2(
    var viewType: kotlin.Int
) : PuzzleLayer(2) {

    var savedMatrixValues: FloatArray? = null
    var showOutline: kotlin.Boolean = false
    var showFrame: kotlin.Boolean = false
    var locked: kotlin.Boolean = false
    var scale: kotlin.Float = 0f
    var showCorners: kotlin.Boolean = false
    var showHandles: kotlin.Boolean = false
    var showCenter: kotlin.Boolean = false
    /**
     * Its res may be an asset or file path string, a resource id or a ready Bitmap, and
     * loadBitmaps decodes whichever it finds.
     */
    var imageSource: HairItem? = null
    var faceRectImpl: FaceRectImpl? = null
    /**
     * When true, loadBitmaps displays the mirrored bitmap.
     */
    var flipped: kotlin.Boolean = false
    var hasExtraHandle: kotlin.Boolean = false
    var extraHandleRes: kotlin.Int? = null
    var index: kotlin.Int = 0
    var minScale: kotlin.Float = 0f
    var topLeftBitmap: android.graphics.Bitmap? = null
    var bottomRightBitmap: android.graphics.Bitmap? = null
    var extraBitmap: android.graphics.Bitmap? = null
    /**
     * sourceBitmap is the decoded image, mirroredBitmap a lazily built horizontal flip of it, and
     * displayBitmap whichever of the two loadBitmaps selected.
     */
    var sourceBitmap: android.graphics.Bitmap? = null
    var mirroredBitmap: android.graphics.Bitmap? = null
    var displayBitmap: android.graphics.Bitmap? = null
    var ratio: kotlin.Float = 0f
    var zoomLevel: kotlin.Float = 1f
    var rotationDegrees: kotlin.Float = 0f

    // The drawer's view area and export area, and the canvas area the sticker may move in.
    // scratchMode lays the sticker out in scratchRect instead of baseRect; enabled restores it from
    // savedMatrixValues.
    val baseRect: android.graphics.Rect = android.graphics.Rect()
    val scratchRect: android.graphics.Rect = android.graphics.Rect()
    val canvasWorldRect: android.graphics.Rect = android.graphics.Rect()
    var scratchMode: kotlin.Boolean = false
    var enabled: kotlin.Boolean = false

    /**
     * Reads a counter held in another class and then increments it, so instances created one after
     * another receive consecutive ids.
     */
    val uniqueId: kotlin.Int = com.bumptech.glide.e_2.b++

    val topLeftMatrix: android.graphics.Matrix by lazy(ShapeFactory.MATRIX_FACTORY_3 as () -> android.graphics.Matrix)
    val topLeftPoints: kotlin.Array<android.graphics.PointF> by lazy(ShapeFactory.POINTS_FACTORY_2 as () -> kotlin.Array<android.graphics.PointF>)

    val bottomRightMatrix: android.graphics.Matrix by lazy(ShapeFactory.MATRIX_FACTORY_2 as () -> android.graphics.Matrix)
    val bottomRightPoints: kotlin.Array<android.graphics.PointF> by lazy(ShapeFactory.POINTS_FACTORY as () -> kotlin.Array<android.graphics.PointF>)

    val extraMatrix: android.graphics.Matrix by lazy(ShapeFactory.MATRIX_FACTORY_5 as () -> android.graphics.Matrix)
    val extraPoints: kotlin.Array<android.graphics.PointF> by lazy(ShapeFactory.POINTS_FACTORY_5 as () -> kotlin.Array<android.graphics.PointF>)

    val handlePaint: android.graphics.Paint by lazy(ShapeFactory.PAINT_FACTORY_5 as () -> android.graphics.Paint)

    init {
        lazy(ShapeFactory.PAINT_FACTORY_2)
    }

    // Stroke paint of the selection outline.
    val handleMatrix: Lazy<android.graphics.Paint> = lazy(ShapeFactory.PAINT_FACTORY_4 as () -> android.graphics.Paint)

    // Paint the sticker and its handle bitmaps are drawn with.
    val outlinePoints: Lazy<android.graphics.Paint> = lazy(ShapeFactory.PAINT_FACTORY_3 as () -> android.graphics.Paint)
    val centerPoint: android.graphics.PointF by lazy(ShapeFactory.POINT_FACTORY as () -> android.graphics.PointF)
    val pivotPoint: android.graphics.PointF by lazy(ShapeFactory.POINT_FACTORY_2 as () -> android.graphics.PointF)
    val emptyPoints: android.graphics.PointF by lazy(ObjectFactory.POINT_FACTORY as () -> android.graphics.PointF)
    /**
     * These are the sticker's corners. loadBitmaps centres the rotate handle on index 0, the zoom
     * handle on index 2 and the extra handle on index 3.
     */
    val sourcePoints: kotlin.Array<android.graphics.PointF> by lazy(ShapeFactory.POINTS_FACTORY_3 as () -> kotlin.Array<android.graphics.PointF>)

    init {
        lazy(ShapeFactory.POINTS_FACTORY_4)
    }

    val viewRect: android.graphics.Rect = android.graphics.Rect()
    val boundsMatrix: android.graphics.Matrix by lazy(ShapeFactory.MATRIX_FACTORY_4 as () -> android.graphics.Matrix)
    val clipToBounds: kotlin.Boolean = true
    val handleRadius: kotlin.Float = 5f

    val minRatio: kotlin.Float = 0.2f
    val dpi: kotlin.Int = android.util.DisplayMetrics.DENSITY_DEFAULT

    /**
     * Without mirroring, returns sourceBitmap as is. With mirroring, returns the cached flip or
     * builds one by drawing the source through a scale of -1 on x about the bitmap's centre, so a
     * pixel at x lands at width - x. A missing, recycled or empty source yields null; that null is
     * stored too, so a later call tries again.
     */
    fun getBitmapVariant(isMirrored: kotlin.Boolean): android.graphics.Bitmap? {
        return if (isMirrored) {
            (mirroredBitmap ?: run {
                val src = sourceBitmap
                if (src != null && !src.isRecycled && src.width > 0 && src.height > 0) {
                    val flipped = android.graphics.Bitmap.createBitmap(
                        src.width, src.height, android.graphics.Bitmap.Config.ARGB_8888
                    )
                    android.graphics.Canvas(flipped).apply {
                        val m = android.graphics.Matrix().apply {
                            setScale(-1f, 1f, flipped.width / 2f, flipped.height / 2f)
                        }
                        drawBitmap(
                            src,
                            m,
                            android.graphics.Paint(
                                android.graphics.Paint.ANTI_ALIAS_FLAG or android.graphics.Paint.FILTER_BITMAP_FLAG
                            )
                        )
                    }
                    flipped
                } else null
            }).also { mirroredBitmap = it }
        } else sourceBitmap
    }

    /**
     * Releases the handle icons and the mirrored copy; sourceBitmap is not recycled here.
     */
    fun recycleBitmaps() {
        topLeftBitmap?.recycle()
        bottomRightBitmap?.recycle()
        extraBitmap?.recycle()
        mirroredBitmap?.recycle()
    }

    /**
     * Returns fresh PointF copies, so a caller can change them without moving this item's corners.
     */
    fun copySourcePoints(): kotlin.Array<android.graphics.PointF> =
        Array(sourcePoints.size) { i -> android.graphics.PointF().apply { set(sourcePoints[i]) } }

    /**
     * Gives the bounds of the display bitmap after boundsMatrix; e.g. a 100x50 bitmap under a
     * scale of 2 maps to (0,0,200,100). Without a display bitmap it is an empty RectF.
     */
    val boundingRect: android.graphics.RectF
        get() = displayBitmap?.let {
            mapBitmapRect(it, boundsMatrix)
        } ?: android.graphics.RectF()

    fun loadBitmaps(context: android.content.Context) {
        val src = imageSource?.res
        if (src != null) {
            // Half-size sampling applies only to resource ids; asset and file sources are decoded
            // at full size.
            val opts = android.graphics.BitmapFactory.Options().apply { inSampleSize = 2 }
            val decoded = when (src) {
                is kotlin.String -> when {
                    src.isAssetUrl() -> {
                        val stream = context.assets.open(
                            src.stripAssetPrefix()
                        )
                        stream.use { android.graphics.BitmapFactory.decodeStream(it, null, null) }
                    }
                    src.fileExists() ->
                        android.graphics.BitmapFactory.decodeFile(src, null)
                    else -> null
                }
                is kotlin.Int ->
                    android.graphics.BitmapFactory.decodeResource(context.resources, src, opts)
                is android.graphics.Bitmap -> src
                else -> null
            }
            // Clearing the mirrored cache first makes getBitmapVariant rebuild the flip from the
            // new source instead of returning one made from the old image.
            sourceBitmap = decoded
            mirroredBitmap = null
            displayBitmap = getBitmapVariant(flipped)
            val bitmap = displayBitmap
            // runIfValid gets the bitmap and one of two updaters: mode 0 when enabled with saved
            // matrix values, mode 1 otherwise.
            if (enabled &&
                savedMatrixValues != null
            ) {
                bitmap.runIfValid(
                    StickerMatrixUpdater(this, 0),
                    ShapeFactory.UNIT_FACTORY
                )
            } else {
                bitmap.runIfValid(
                    StickerMatrixUpdater(this, 1),
                    ShapeFactory.UNIT_FACTORY_2
                )
            }
        }
        // Handle icons are decoded only when not enabled, and each is placed as a square centred
        // on a corner. With sourcePoints[0] at (100,100) and a 48x48 icon, the rotate handle spans
        // (76,76) to (124,124) and its matrix is translated to (76,76). The halves use integer
        // division, so a 49-wide icon is offset by 24 on each side.
        if (!enabled) {
            val tl = android.graphics.BitmapFactory.decodeResource(
                context.resources,
                com.dorlevan.cam.R.drawable.sticker_ic_rotate_white
            ).also { topLeftBitmap = it }
            topLeftPoints[0].set(sourcePoints[0].x - tl.width / 2, sourcePoints[0].y - tl.height / 2)
            topLeftPoints[1].set(sourcePoints[0].x + tl.width / 2, sourcePoints[0].y - tl.height / 2)
            topLeftPoints[2].set(sourcePoints[0].x + tl.width / 2, sourcePoints[0].y + tl.height / 2)
            topLeftPoints[3].set(sourcePoints[0].x - tl.width / 2, sourcePoints[0].y + tl.height / 2)
            topLeftMatrix.reset()
            topLeftMatrix.postTranslate(topLeftPoints[0].x, topLeftPoints[0].y)

            val br = android.graphics.BitmapFactory.decodeResource(
                context.resources,
                com.dorlevan.cam.R.drawable.sticker_ic_zoom_white
            ).also { bottomRightBitmap = it }
            bottomRightPoints[0].set(sourcePoints[2].x - br.width / 2, sourcePoints[2].y - br.height / 2)
            bottomRightPoints[1].set(sourcePoints[2].x + br.width / 2, sourcePoints[2].y - br.height / 2)
            bottomRightPoints[2].set(sourcePoints[2].x + br.width / 2, sourcePoints[2].y + br.height / 2)
            bottomRightPoints[3].set(sourcePoints[2].x - br.width / 2, sourcePoints[2].y + br.height / 2)
            bottomRightMatrix.reset()
            bottomRightMatrix.postTranslate(bottomRightPoints[0].x, bottomRightPoints[0].y)

            if (hasExtraHandle) {
                // Falls back to the rotate icon when no resource id is set.
                val resId = extraHandleRes ?: com.dorlevan.cam.R.drawable.sticker_ic_rotate_white
                val ex = android.graphics.BitmapFactory.decodeResource(context.resources, resId).also {
                    extraBitmap = it
                }
                extraPoints[0].set(sourcePoints[3].x - ex.width / 2, sourcePoints[3].y - ex.height / 2)
                extraPoints[1].set(sourcePoints[3].x + ex.width / 2, sourcePoints[3].y - ex.height / 2)
                extraPoints[2].set(sourcePoints[3].x + ex.width / 2, sourcePoints[3].y + ex.height / 2)
                extraPoints[3].set(sourcePoints[3].x - ex.width / 2, sourcePoints[3].y + ex.height / 2)
                extraMatrix.reset()
                extraMatrix.postTranslate(extraPoints[0].x, extraPoints[0].y)
            }
        }
    }

    companion object {
        /**
         * mapRect stores the axis-aligned bounds of the mapped rectangle, so a rotated bitmap
         * yields a larger box around it.
         */
        fun mapBitmapRect(b: android.graphics.Bitmap, m: android.graphics.Matrix): android.graphics.RectF {
            return android.graphics.RectF(0f, 0f, b.width.toFloat(), b.height.toFloat()).also {
                m.mapRect(it)
            }
        }

        // Rotates the matrix around the pivot and moves each point the same way.
        fun rotatePoints(
            angle: kotlin.Float,
            pivot: android.graphics.PointF,
            matrix: android.graphics.Matrix,
            points: kotlin.Array<android.graphics.PointF>
        ) {
            // The per-point formula turns points the same way postRotate turns the matrix. At 90
            // degrees about (0,0), the point (1,0) gets cos = 0 and sin = -1, so it moves to
            // (0,1).
            matrix.postRotate(angle, pivot.x, pivot.y)
            points.forEach { p ->
                val rad = Math.toRadians(-angle.toDouble()).toFloat()
                val cosA = kotlin.math.cos(rad.toDouble())
                val sinA = kotlin.math.sin(rad.toDouble())
                val x = cosA * (p.x - pivot.x) + sinA * (p.y - pivot.y) + pivot.x
                val y = -sinA * (p.x - pivot.x) + cosA * (p.y - pivot.y) + pivot.y
                p.set(x.toFloat(), y.toFloat())
            }
        }

        /**
         * Shifts the matrix and every point by the same offset, so the points keep tracking what
         * the matrix places.
         */
        fun translatePoints(
            dx: kotlin.Float,
            dy: kotlin.Float,
            matrix: android.graphics.Matrix,
            points: kotlin.Array<android.graphics.PointF>
        ) {
            matrix.postTranslate(dx, dy)
            points.forEach { p -> p.x += dx; p.y += dy }
        }

        // Each set bit in mask replaces the matching argument with its default value.
        fun updateFlags(
            item: PuzzleItemView2,
            center: kotlin.Boolean,
            handles: kotlin.Boolean,
            corners: kotlin.Boolean,
            lock: kotlin.Boolean,
            mask: kotlin.Int
        ) {
            // Bits 1, 2, 4 and 8 force showCenter, showHandles, showCorners and locked to false.
            // Bit 0x10 turns showOutline on; without it, showOutline is false. E.g. mask 0x12
            // clears showHandles, shows the outline and keeps the other three arguments.
            val showHandles = if ((mask and 2) != 0) false else handles
            val showCorners = if ((mask and 4) != 0) false else corners
            val locked = if ((mask and 8) != 0) false else lock
            val showOutline = (mask and 0x10) != 0
            item.showCenter = if ((mask and 1) != 0) false else center
            item.showHandles = showHandles
            item.showCorners = showCorners
            item.locked = locked
            item.showOutline = showOutline
        }
    }
}
