/*
 * Image view that erases a right triangle from its bottom-left corner and outlines the remaining
 * shape with a thin green border. Each side of the cut is ratio times the view's height or width.
 * onDraw lets the image draw first, then punches out the triangle with a CLEAR paint, then strokes
 * the outline along the edges and the diagonal.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import app.util.dpToPxWithContext

class CornerClipImageView : AppCompatImageView {
    /**
     * This is the fraction of each side that the corner cut takes. For a 100x200 view the erased
     * triangle has corners (0,200), (0,140) and (30,200).
     */
    val ratio = 0.3f
    private val clearPaint: Paint
    private val borderPaint: Paint
    private val borderPath = Path()
    private val fillPath = Path()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        borderPaint = Paint().apply {
            color = Color.parseColor("#00FFAD")
            style = Paint.Style.STROKE
            strokeWidth = 1.dpToPxWithContext(context)
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
        }


        clearPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            style = Paint.Style.FILL
        }
        // A software layer gives the view its own bitmap, so the CLEAR paint makes the corner
        // transparent within that bitmap.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clear a triangle at the bottom-left corner, sized by ratio
        val height = measuredHeight.toFloat()
        val width = measuredWidth.toFloat()
        fillPath.reset()
        fillPath.moveTo(0f, height)
        fillPath.lineTo(0f, height * (1 - ratio))
        fillPath.lineTo(width * ratio, height)
        fillPath.lineTo(0f, height)
        canvas.drawPath(fillPath, clearPaint)

        // Half a dp is the half-width of the 1dp stroke. Insetting the path by this amount keeps
        // the whole stroke inside the view bounds.
        val offset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0.5f,
            context.resources.displayMetrics
        )
        borderPath.reset()
        borderPath.moveTo(0f + offset, 0f + offset)
        borderPath.lineTo(width - offset, 0f + offset)
        borderPath.lineTo(width - offset, height - offset)
        // From the bottom edge, the outline follows the cut diagonal up to the left side. It never
        // encloses the erased triangle.
        borderPath.lineTo(width * ratio, height - offset)
        borderPath.lineTo(0f + offset, height * (1 - ratio) - offset)
        borderPath.lineTo(0f + offset, 0f)
        canvas.drawPath(borderPath, borderPaint)
    }
}
