/*
 * Image view that clips its image to a four-sided shape with one slanted edge, then outlines that
 * shape with a white stroke. The clip mode is read once from the layout attributes in the
 * constructor. On each draw, onDraw rebuilds both paths from the current size, clips the canvas,
 * lets the image draw, and strokes the outline on top. Mode 1 slopes the bottom edge and mode 0
 * slopes the top edge. Any other mode draws the image with no clip and no outline.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dorlevan.cam.R
import app.util.appContext
import app.util.dpToPx

class ClipImageview : AppCompatImageView {
    private val modeRightCut = 1
    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4.dpToPx()
    }

    private val clipPath = Path()
    private val strokePath = Path()
    /**
     * This is how far the slanted edge drops across the full width. At density 2 that is 34 px.
     */
    private val slantSize = 17.dpToPx()
    private val cornerRadius = 4.dpToPx()

    /**
     * The default is 0, so a view with no attribute gets the top-edge slant.
     */
    private var clipMode = 0

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        // Reads the first integer of CameraAttrs as the mode and falls back to 0 when it is
        // absent. The typed array is recycled right after.
        appContext().obtainStyledAttributes(attrs, R.styleable.CameraAttrs).also {
            clipMode = it.getInteger(0, 0)
            it.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val totalWidth = this.width.toFloat()
        val height = this.height.toFloat()
        val line = slantSize.toFloat()
        clipPath.reset()
        strokePath.reset()
        // The bottom edge runs from (0, h) to (w, h - line), which cuts off the bottom-right
        // corner. With w=300, h=200 and line=34, the right side ends at y=166.
        if (clipMode == modeRightCut) {
            clipPath.moveTo(0f, height)
            clipPath.lineTo(totalWidth, height - line)
            clipPath.lineTo(totalWidth, 0f)
            clipPath.lineTo(0f, 0f)
            clipPath.lineTo(0f, height)

            // The clip is never restored inside onDraw, so it also clips the stroke drawn below.
            // Only the inner half of the 4dp stroke stays visible.
            canvas.clipPath(clipPath)
            super.onDraw(canvas)

            val wFloat = this.width.toFloat()
            val hFloat = this.height.toFloat()
            strokePath.moveTo(0f, hFloat);
            strokePath.lineTo(wFloat, hFloat - line);
            strokePath.lineTo(wFloat, 0f);
            strokePath.lineTo(0f, 0f);
            strokePath.lineTo(0f, hFloat);
            canvas.drawPath(strokePath, strokePaint)
        } else if (clipMode == 0) {
            clipPath.moveTo(0f, line);
            clipPath.lineTo(0f, height);
            clipPath.lineTo(totalWidth, height);
            clipPath.lineTo(totalWidth, 0f);
            clipPath.lineTo(0f, line);

            canvas.clipPath(clipPath);
            super.onDraw(canvas);

            val wFloat = this.width.toFloat()
            val hFloat = this.height.toFloat()
            strokePath.moveTo(0f, line);
            strokePath.lineTo(0f, hFloat);
            strokePath.lineTo(wFloat, hFloat);
            strokePath.lineTo(wFloat, 0f);
            strokePath.lineTo(0f, line);
            canvas.drawPath(strokePath, strokePaint)
        } else {
            super.onDraw(canvas)
        }
    }
}
