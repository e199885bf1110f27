package com.dorlevan.cam.widget.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import app.image.ImageUtils.Companion.consumeIfValid
import app.sync.LazyValueSupplier
import app.util.unregisterEventBusFully
import puzzle.GeometryUtils
import puzzle.ImageLayer
import puzzle.PuzzleController
import puzzle.PuzzleItemView
import puzzle.PuzzleItemView2
import puzzle.StickerCanvasDrawer

/**
 * Collage canvas. It draws the current image (or one image per cave of the puzzle), the puzzle's
 * foreground over it, then the stickers. The controller keeps the items and handles the puzzle
 * events; a touch selects a sticker and drags it.
 */
class PuzzleDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    val controller: PuzzleController by lazy { LazyValueSupplier(28, this).invoke() as PuzzleController }

    private var dragged: PuzzleItemView2? = null
    private val lastTouch = PointF()

    fun setCurrentImage(bean: ImageBean) {
        controller.imageMap.clear()
        controller.imageMap[0] = bean
    }

    fun setPuzzle(bean: PuzzleBean) {
        controller.currentPuzzle = bean
    }

    /**
     * Lays the images out for the current size and puzzle, and decodes them, so it may run off the
     * main thread. Call requestRedraw afterwards.
     */
    fun layoutCaves() {
        val c = controller
        val puzzle = c.currentPuzzle
        c.reset()
        c.currentPuzzle = puzzle
        c.baseViewRect.set(0, 0, width, height)
        c.canvasWorldRect.set(c.baseViewRect)
        val caves = puzzle?.cavePoint.orEmpty()
        if (caves.isEmpty()) {
            (c.imageMap.values.firstOrNull()?.imgPath as? String)?.let { path ->
                c.imageSlots.add(ImageLayer().apply {
                    imagePath = path
                    viewRect().set(c.baseViewRect)
                    loadBitmap(context)
                })
            }
        } else {
            // Cave points are in picture pixels; the pieces take them as fractions of the
            // picture area fitted into the view.
            val picW = puzzle!!.picWidth
            val picH = puzzle.picHeight
            val area = if (picW > 0 && picH > 0) GeometryUtils.fitRect(c.baseViewRect, Size(picW, picH))
            else Rect(c.baseViewRect)
            caves.forEachIndexed { i, cave ->
                c.puzzlePiece.add(PuzzleItemView(i).apply {
                    cavePoint = if (picW > 0 && picH > 0) CavePoint().also {
                        it.left = cave.left / picW
                        it.top = cave.top / picH
                        it.width = cave.width / picW
                        it.height = cave.height / picH
                    } else cave
                    imageBean = c.imageMap[i]
                    viewRect().set(c.baseViewRect)
                    layerRect().set(area)
                    updatePolygon(context)
                    updateLayout(context)
                })
            }
        }
        puzzle?.fg?.takeIf { it.isNotEmpty() }?.let { fg ->
            c.overlays.add(ImageLayer().apply {
                imagePath = fg
                viewRect().set(c.baseViewRect)
                loadBitmap(context)
            })
        }
    }

    /**
     * Adds the sticker over the picture and returns its id, or -1 when no more stickers fit.
     */
    fun addSticker(sticker: StickerBean): Int = controller.addSticker(sticker, null)

    /**
     * Drops the stickers.
     */
    fun clear() {
        controller.stickers.forEach { it.recycleBitmaps() }
        controller.stickers.clear()
        invalidate()
    }

    /**
     * Drops the laid-out images and the puzzle; the next layoutCaves builds them again.
     */
    fun reset() {
        controller.reset()
        invalidate()
    }

    /**
     * Ends the controller's event subscription when the view is no longer used.
     */
    fun release() {
        unregisterEventBusFully(controller)
    }

    /**
     * Drawable shown under the picture, e.g. while it loads.
     */
    fun setPlaceholder(resId: Int) {
        setBackgroundResource(resId)
    }

    fun redraw() {
        invalidate()
    }

    /**
     * Safe from any thread.
     */
    fun requestRedraw() {
        postInvalidate()
    }

    /**
     * The picture as drawn, without selection frames and handles; null before layout.
     */
    fun exportBitmap(): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        setExporting(true)
        drawLayers(Canvas(bitmap))
        setExporting(false)
        return bitmap
    }

    private fun setExporting(exporting: Boolean) {
        val c = controller
        c.imageSlots.forEach { it.isExporting = exporting }
        c.puzzlePiece.forEach { it.isExporting = exporting }
        c.overlays.forEach { it.isExporting = exporting }
        c.stickers.forEach { it.isExporting = exporting; it.scratchMode = exporting }
    }

    private fun drawLayers(canvas: Canvas) {
        val c = controller
        c.imageSlots.forEach { it.drawImage(canvas) }
        c.puzzlePiece.forEach { it.drawContent(canvas) }
        c.overlays.forEach { (it as? ImageLayer)?.drawImage(canvas) }
        c.stickers.forEach { it.displayBitmap.consumeIfValid(StickerCanvasDrawer(canvas, it, 3)) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLayers(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val stickers = controller.stickers
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost sticker under the finger becomes the selected one.
                val point = Point(event.x.toInt(), event.y.toInt())
                dragged = stickers.lastOrNull { GeometryUtils.containsPoint(it.sourcePoints, point) }
                stickers.forEach { it.locked = it === dragged }
                lastTouch.set(event.x, event.y)
                invalidate()
                return dragged != null
            }
            MotionEvent.ACTION_MOVE -> {
                val sticker = dragged ?: return false
                val dx = event.x - lastTouch.x
                val dy = event.y - lastTouch.y
                lastTouch.set(event.x, event.y)
                PuzzleItemView2.translatePoints(dx, dy, sticker.boundsMatrix, sticker.sourcePoints)
                PuzzleItemView2.translatePoints(dx, dy, sticker.topLeftMatrix, sticker.topLeftPoints)
                PuzzleItemView2.translatePoints(dx, dy, sticker.bottomRightMatrix, sticker.bottomRightPoints)
                PuzzleItemView2.translatePoints(dx, dy, sticker.extraMatrix, sticker.extraPoints)
                sticker.centerPoint.offset(dx, dy)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val handled = dragged != null
                dragged = null
                return handled
            }
        }
        return super.onTouchEvent(event)
    }
}
