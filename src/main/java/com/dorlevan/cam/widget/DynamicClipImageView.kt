/*
 * Image view that erases the left part of its image up to a settable fraction of its width. Each
 * draw uses an offscreen layer: the image is drawn into the layer, the left strip is cleared, and
 * the layer is composited back.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.util.dpToPxWithContext

class DynamicClipImageView : AppCompatImageView {
    /**
     * Starts at 0.43, so a 200 px wide view hides its left 86 px until setPercent is called.
     */
    private var percent: Float = 0.43f
    private val clearPaint: Paint
    private val clipRect = RectF()

    init {
        clearPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            textSize = 50.dpToPxWithContext(context)
            strokeWidth = 50.dpToPxWithContext(context)
            style = Paint.Style.FILL
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The value is not clamped. At 1 or more the whole width is erased, because the layer bounds
     * cut off the excess.
     */
    fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Erase the left part of the image, up to percent of the width
        clipRect.left = 0f
        clipRect.right = width * (percent)
        clipRect.bottom = height.toFloat()
        // Without this layer, the CLEAR paint would apply to the canvas underneath rather than to
        // this image alone.
        val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        canvas.drawRect(clipRect, clearPaint)
        canvas.restoreToCount(layerId)
    }
}
