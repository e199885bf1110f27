/*
 * Represents one cell of a puzzle collage: it maps a fractional cave region into the layer rect,
 * loads and orients the cell's image, and draws it through a transform matrix clipped to the cell.
 * updatePolygon must run first, because updateLayout returns early without polygonPoints;
 * updateLayout then sizes the content, builds fitMatrix and copies it, or saved matrixValues when
 * exporting, into matrix. animateMatrix and animateTranslate share one ValueAnimator whose update
 * listeners rewrite matrix, while bounds and isFitting read it back to check how the image covers
 * the cell.
 */
package puzzle

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import app.decode.DecodeOption
import app.ext.isValid
import app.ext.toCornerPoints
import app.ext.toImageSize
import app.image.ImageUtils
import app.layer.PuzzleLayer
import app.util.ScaleType
import app.util.fileExists
import app.util.toFile
import com.dorlevan.cam.widget.puzzle.CavePoint
import com.dorlevan.cam.widget.puzzle.ImageBean
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

class PuzzleItemView(
    val index: Int
) : PuzzleLayer(2) {

    /**
     * Saved matrix values read only while exporting; updateLayout may write scaled translations
     * back into this same array.
     */
    var matrixValues: FloatArray? = null
    var imageBean: ImageBean? = null
    var polygonPoints: Array<Point>? = null
    var sourceBitmap: Bitmap? = null
    var displayBitmap: Bitmap? = null
    var baseScale = 0f
    /**
     * Cell rectangle in layer coordinates, set by updatePolygon; drawContent clips the image to
     * it.
     */
    var contentRect = Rect()
    /**
     * Image size before matrix is applied; bounds maps a rect of this size through matrix.
     */
    var contentWidth = 0
    var contentHeight = 0
    /**
     * Half of how far the scaled content overflows contentRect, subtracted when placing it so the
     * content is centered.
     */
    var offsetX = 0
    var offsetY = 0
    var pressed = false
    var locked = false
    var showBorder = false

    val matrix by lazy { Matrix() }
    private val path by lazy { Path() }
    val clipRect by lazy { Rect() }
    val centerPoint by lazy { PointF() }
    /**
     * A 1x1 placeholder; displayBitmap points to it whenever no image has been loaded, and
     * drawContent then draws only the fill.
     */
    val cachedBitmap by lazy<Bitmap?> { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }
    val pivotPoint by lazy { PointF() }
    val anchorPoint by lazy { PointF() }
    /**
     * One animator shared by both animate methods, so starting either one cancels the other.
     */
    val animator by lazy { ValueAnimator.ofFloat(0f, 1f) }

    val paddingSize = 5
    var rotationAngle = 0
    var visible = true
    var flipVertical = false
    var flipHorizontal = false
    var cavePoint: CavePoint? = null
    /**
     * Copy of matrix taken when animateMatrix starts; MatrixScaleListener rebuilds matrix from it
     * on every frame.
     */
    val matrixSnapshot by lazy { Matrix() }

    var drawFrame = true
    var scaleType = ScaleType.EXACTLY
    /**
     * Baseline transform built by updateLayout and copied into matrix unless saved export values
     * take over.
     */
    val fitMatrix by lazy { Matrix() }

    val imagePaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
    val fillPaint by lazy { Paint().apply { style = Paint.Style.FILL } }
    val strokePaint by lazy { Paint() }
    val borderPaint by lazy { Paint().apply { style = Paint.Style.STROKE } }
    val highlightPaint by lazy { Paint() }

    fun isBitmapCached() =
        displayBitmap == cachedBitmap

    fun hasSourceBitmap() = sourceBitmap != null

    /**
     * Tells whether the transformed content covers rectF, using a different test for each scale
     * type.
     */
    fun isFitting(rectF: RectF): Boolean {
        if (scaleType == ScaleType.EXACTLY) {
            // EXACTLY: true only when bounds contains rectF on all four sides.
            val rect = bounds
            return !(rect.left > rectF.left
                || rect.top > rectF.top
                || rect.right < rectF.right
                || rect.bottom < rectF.bottom)
        }
        if (scaleType == ScaleType.CENTER_INSIDE) {
            // CENTER_INSIDE compares bounds with where the content would land if fitted centered
            // into rectF, after rounding to whole pixels: 200x100 content fitted into 0,0,100,100
            // lands at 0,25,100,75.
            val rect = RectF(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat())
            val rectContent = RectF(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat())
            val matrix = Matrix().apply {
                setRectToRect(rectContent, rectF, Matrix.ScaleToFit.CENTER)
            }
            val dest = RectF()
            matrix.mapRect(dest, rect)
            val boundsF = bounds
            if (arrayOf(
                    boundsF.left,
                    boundsF.top,
                    boundsF.right,
                    boundsF.bottom
                ).any { it.isNaN() }
            ) {
                // A NaN edge in bounds counts as fitting.
                return true
            }
            return boundsF.left.roundToInt() <= dest.left.roundToInt()
                    && boundsF.top.roundToInt() <= dest.top.roundToInt()
                    && boundsF.right.roundToInt() >= dest.right.roundToInt()
                    && boundsF.bottom.roundToInt() >= dest.bottom.roundToInt()
        }
        // Any other scale type is treated as fitting.
        return true
    }

    /**
     * Draws nothing when displayBitmap is null or recycled, and returns true in every case.
     */
    fun drawContent(canvas: Canvas): Boolean {
        val bitmap = displayBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            if (displayBitmap == cachedBitmap) {
                if (drawFrame) {
                    canvas.save()
                    // Placeholder branch: fills the cell and, on screen only, centers the 1x1
                    // bitmap in it; when drawFrame is false nothing is drawn.
                    canvas.drawRect(clipRect, fillPaint)
                    if (!isExporting) {
                        canvas.drawBitmap(
                            cachedBitmap!!,
                            ((clipRect.width() - cachedBitmap!!.width) / 2 + clipRect.left).toFloat(),
                            ((clipRect.height() - cachedBitmap!!.height) / 2 + clipRect.top).toFloat(),
                            null
                        )
                    }
                    canvas.restore()
                }
            } else {
                canvas.save()
                // Image branch: clipping hides any part the matrix places outside the cell, and
                // the border is drawn only on screen when showBorder and drawFrame are both set.
                canvas.clipRect(contentRect)
                canvas.drawBitmap(displayBitmap!!, matrix, imagePaint)
                if (!isExporting && showBorder && drawFrame) {
                    canvas.drawRect(contentRect, borderPaint)
                }
                canvas.restore()
            }
        }
        return true
    }

    fun animateMatrix(
        deltaX: Float,
        deltaY: Float,
        fromScale: Float,
        toScale: Float,
        pivot: PointF,
        operation: Int
    ) {
        // The snapshot must be taken before start, because each update rebuilds matrix from it.
        matrixSnapshot.set(matrix)
        animator.run {
            // Dropping all listeners before cancel keeps the old update listener from writing
            // matrix and keeps an old end listener from firing during cancel.
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
            addUpdateListener(
                MatrixScaleListener(
                    fromScale,
                    toScale,
                    deltaX,
                    deltaY,
                    this@PuzzleItemView,
                    pivot,
                    operation
                )
            )
            // Operation 0 makes the end listener clear every listener once the scale finishes.
            addListener(AnimEndListener(this@PuzzleItemView, 0))
            start()
        }
    }

    fun animateTranslate(
        dx: Float,
        dy: Float,
        operation: Int
    ) {
        animator.run {
            // End listeners are not removed before cancel here, so cancelling a running animation
            // lets its AnimEndListener run and detach its own listeners first.
            cancel()
            removeAllUpdateListeners()
            addUpdateListener(
                TranslateListener(
                    dx,
                    dy,
                    this@PuzzleItemView,
                    operation
                )
            )
            // Operation 1 makes the end listener remove only itself and the update listeners.
            addListener(AnimEndListener(this@PuzzleItemView, 1))
            start()
        }
    }

    /**
     * Where the content currently sits: a contentWidth x contentHeight rect mapped through matrix,
     * e.g. 200x100 content under scale 2 and translate 10,0 gives 10,0,410,200. A new RectF is
     * built on every read.
     */
    val bounds: RectF
        get() {
            val source = RectF(0f, 0f, contentWidth.toFloat(), contentHeight.toFloat())
            val mapped = RectF()
            matrix.mapRect(mapped, source)
            return mapped
        }

    fun updatePolygon(context: Context) {
        // Without a cave region or with an empty layer rect, the previous polygon and rects stay
        // as they were.
        if (cavePoint == null) return
        val area = layerRect()
        if (area.width() == 0 || area.height() == 0) return
        val puzzleRect = layerRect()
        val cave = cavePoint!!
        // Cave coordinates are fractions of the puzzle rect
        val left = (cave.left * puzzleRect.width() + puzzleRect.left).roundToInt()
        val top = (cave.top * puzzleRect.height() + puzzleRect.top).roundToInt()
        // Width and height fractions are added to the already rounded left and top: layer rect
        // 0,0,1000,800 with cave 0.5, 0.25, 0.5, 0.5 gives 500,200,1000,600.
        val right = (cave.width * puzzleRect.width() + left).roundToInt()
        val bottom = (cave.height * puzzleRect.height() + top).roundToInt()
        val absoluteBounds = Rect(left, top, right, bottom)
        absoluteBounds.toCornerPoints()
        polygonPoints = absoluteBounds.toCornerPoints()
        contentRect = Rect(absoluteBounds)
        val points = polygonPoints!!
        // The path traces the corner points in order and closes back to the first one.
        path.reset()
        path.moveTo(points[0].x.toFloat(), points[0].y.toFloat())
        for (i in 1 until points.size) {
            path.lineTo(points[i].x.toFloat(), points[i].y.toFloat())
        }
        path.lineTo(points[0].x.toFloat(), points[0].y.toFloat())
        // clipRect mirrors contentRect and bounds the placeholder fill in drawContent.
        clipRect.set(contentRect)
    }

    fun updateLayout(context: Context) {
        // Depends on updatePolygon having set polygonPoints and contentRect.
        if (polygonPoints == null) return
        val area = contentRect
        if (area.width() == 0 || area.height() == 0) return
        // Resets to the placeholder first, so the cell shows only the fill if no image loads
        // below.
        displayBitmap = null
        sourceBitmap = null
        displayBitmap = cachedBitmap
        val bean = imageBean ?: return
        bean.isImgValid()
        centerPoint.set(contentRect.centerX().toFloat(), contentRect.centerY().toFloat())
        val path = imageBean!!.imgPath!!
        val bounds = with(ImageUtils) { context.decodeBounds(path) }
        // Only the header is decoded here, to get the aspect ratio without loading pixels.
        var bitmapWidth = bounds.outWidth
        var bitmapHeight = bounds.outHeight
        var bitmapRatio: Float
        if (bitmapWidth != 0 && bitmapHeight != 0) {
            bitmapRatio = bitmapWidth.toFloat() / bitmapHeight
            val imgPath = imageBean!!.imgPath!!
            // Rotation stored in the file's EXIF orientation
            val degree = if (imgPath is String && imgPath.fileExists()) {
                when (ExifInterface(imgPath.toFile().absolutePath)
                    .getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_TRANSPOSE,
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_TRANSVERSE,
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } else 0
            // A quarter-turn EXIF orientation swaps width and height and inverts the ratio: a
            // 4000x3000 file tagged ROTATE_90 becomes 3000x4000 with ratio 0.75.
            if (degree % 180 != 0) {
                bitmapRatio = 1.0f / bitmapRatio
                val width = bitmapWidth
                bitmapWidth = bitmapHeight
                bitmapHeight = width
            }
        } else {
            // An unreadable size sets the ratio to -1.
            bitmapRatio = -1f
        }
        // A user rotation by an odd multiple of 90 degrees inverts the ratio again.
        if (rotationAngle % 180 != 0) bitmapRatio = 1.0f / bitmapRatio
        val rectRatio = contentRect.width().toFloat() / contentRect.height()
        // Flip flags become mirror scale factors of -1 on the flipped axes.
        val scaleFactors = if (flipHorizontal && flipVertical) {
            PointF(-1f, -1f)
        } else if (flipHorizontal) {
            PointF(-1f, 1f)
        } else if (flipVertical) {
            PointF(1f, -1f)
        } else {
            PointF(1f, 1f)
        }
        if (scaleType == ScaleType.EXACTLY) {
            // EXACTLY covers the cell, filling the relatively shorter side and overflowing the
            // other: a 400x200 cell (ratio 2) and a square image give 400x400 content and offsetY
            // 100, so the image moves up 100 to center.
            if (rectRatio > bitmapRatio) {
                contentWidth = contentRect.width()
                contentHeight = (contentWidth.toFloat() / bitmapRatio).roundToInt()
            } else {
                contentHeight = contentRect.height()
                contentWidth = (contentHeight.toFloat() * bitmapRatio).roundToInt()
            }
            // Clamped at 0, so content is never shifted toward the bottom-right here.
            offsetX = max((contentWidth - contentRect.width()) / 2, 0)
            offsetY = max((contentHeight - contentRect.height()) / 2, 0)
            fitMatrix.run {
                reset()
                postTranslate((contentRect.left - offsetX).toFloat(), (contentRect.top - offsetY).toFloat())
                // Mirroring happens about the cell center, after the content has been placed.
                postScale(scaleFactors.x, scaleFactors.y, centerPoint.x, centerPoint.y)
            }
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            // CENTER_INSIDE starts from the image's native size, swapped for a quarter-turn user
            // rotation, and applies one uniform scale.
            contentWidth = bitmapWidth
            contentHeight = bitmapHeight
            if (rotationAngle % 180 != 0) {
                contentHeight = bitmapWidth
                contentWidth = bitmapHeight
            }
            // The scale fits the side that limits the fit: a 400x200 cell with 1000x1000 content
            // gives 200/1000 = 0.2, so 200x200 content, offsetX (200 - 400) / 2 = -100, and the
            // image moves right 100 to center. Zero size gives scale 0.
            val scale = if (contentWidth != 0 && contentHeight != 0) {
                if (rectRatio > bitmapRatio) {
                    contentRect.height().toFloat() / contentHeight
                } else {
                    contentRect.width().toFloat() / contentWidth
                }
            } else 0f
            offsetX = ((contentWidth * scale).roundToInt() - contentRect.width()) / 2
            offsetY = ((contentHeight * scale).roundToInt() - contentRect.height()) / 2
            fitMatrix.run {
                reset()
                // Mirrors about the content's own center before scaling and placing it in the
                // cell.
                postScale(
                    scaleFactors.x,
                    scaleFactors.y,
                    contentWidth.toFloat() / 2,
                    contentHeight.toFloat() / 2
                )
                postScale(scale, scale)
                postTranslate(
                    (contentRect.left - offsetX).toFloat(),
                    (contentRect.top - offsetY).toFloat()
                )
            }
        }

        // When exporting with saved values, the on-screen transform is scaled by the ratio of the
        // export width to the view width instead of being recomputed.
        if (isExporting) {
            val values = matrixValues
            if (values != null) {
                val scaleFactor = exportRect().width().toFloat() / viewRect().width()
                // Without a frame and with a type other than EXACTLY, the whole saved matrix is
                // scaled; otherwise only the translate entries are scaled and rounded up, leaving
                // scale alone. Factor 2 turns a translate of 10.3 into 21.
                if (!drawFrame && scaleType != ScaleType.EXACTLY) {
                    val builder = Matrix()
                    builder.setScale(scaleFactor, scaleFactor)
                    matrix.reset()
                    matrix.setValues(values)
                    matrix.postConcat(builder)
                } else {
                    values[2] = ceil(values[2] * scaleFactor)
                    values[5] = ceil(scaleFactor * values[5])
                    matrix.reset()
                    matrix.setValues(values)
                }
            } else {
                matrix.reset()
                matrix.set(fitMatrix)
            }
        } else {
            matrix.reset()
            matrix.set(fitMatrix)
        }
        // Decodes at cell size: CENTER_INSIDE asks for no scaling and EXACTLY for an exact fit,
        // and the user rotation goes to the decoder.
        val targetSize = contentRect.toImageSize()
        val transformOption = DecodeOption()
        transformOption.targetSize = targetSize
        transformOption.scaleType = if (scaleType == ScaleType.CENTER_INSIDE)
            ScaleType.NONE
        else ScaleType.EXACTLY
        transformOption.rotation = rotationAngle
        // imgPath may already be a Bitmap, which is then used without decoding.
        var loadedImage: Any? = imageBean!!.imgPath
        if (imageBean!!.imgPath !is Bitmap) {
            loadedImage = ImageUtils.loadBitmap(context, imageBean!!.imgPath, transformOption)
        }
        val loaded = loadedImage as Bitmap?
        if (loaded.isValid() && loaded != null) {
            val imgPath = imageBean!!.imgPath as? String
            val orientation = if (imgPath != null && imgPath.fileExists()) {
                ExifInterface(imgPath.toFile().absolutePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            } else 0
            var result: Bitmap = loaded
            // EXIF orientation is written into the pixels: TRANSPOSE and TRANSVERSE rotate and
            // then mirror, while the plain rotations only rotate.
            when (orientation) {
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    val transform = Matrix()
                    transform.setRotate(90f)
                    transform.postScale(-1f, 1f)
                    result = Bitmap.createBitmap(result, 0, 0, result.width, result.height, transform, false)
                }

                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    val transform = Matrix()
                    transform.setRotate(270f)
                    transform.postScale(-1f, 1f)
                    result = Bitmap.createBitmap(result, 0, 0, result.width, result.height, transform, false)
                }

                ExifInterface.ORIENTATION_ROTATE_180,
                ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    val transform = Matrix()
                    val degree = when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                        else -> 0f
                    }
                    if (degree != 0f) {
                        transform.postRotate(degree)
                        result = Bitmap.createBitmap(result, 0, 0, result.width, result.height, transform, false)
                    }
                }
            }
            // Both references point to the oriented image, which replaces the placeholder.
            sourceBitmap = result
            displayBitmap = result
            // With a LUT attached, getLutBmp is called when a cached LUT exists; otherwise
            // displayBitmap stays on sourceBitmap.
            val lutBean = imageBean?.lutBean
            if (lutBean != null) {
                val cachedLut = imageBean?.cacheLutBean(lutBean)
                if (!isBitmapCached()) {
                    if (cachedLut != null) {
                        cachedLut.getLutBmp()
                    } else {
                        displayBitmap = sourceBitmap
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Returns the signed gap on each axis between the content edges and the view edges, and a
         * left or top gap takes priority over the opposite edge. View 0..100 with content 10..120
         * gives x = 10; content that covers the view on an axis gives 0.
         */
        @JvmStatic
        fun calcOffset(
            viewBounds: RectF,
            contentBounds: RectF
        ): PointF {
            var x = 0f
            var y = 0f
            when {
                contentBounds.left > viewBounds.left -> {
                    x = contentBounds.left - viewBounds.left
                }

                contentBounds.right < viewBounds.right -> {
                    x = contentBounds.right - viewBounds.right
                }

                else -> {}
            }
            when {
                contentBounds.top > viewBounds.top -> {
                    y = contentBounds.top - viewBounds.top
                }

                contentBounds.bottom < viewBounds.bottom -> {
                    y = contentBounds.bottom - viewBounds.bottom
                }

                else -> {}
            }
            return PointF(x, y)
        }
    }

}
