package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A button background: a rounded rectangle filled with one colour, with an optional border.
 */
open class ButtonDrawable : Drawable() {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    /** Draws the border when true. */
    var hasStroke: Boolean = false
        set(value) {
            field = value
            invalidateSelf()
        }

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    private val rect = RectF()

    fun setFillColor(color: String) {
        fillPaint.color = Color.parseColor(color)
        invalidateSelf()
    }

    fun setStrokeColor(color: String) {
        strokePaint.color = Color.parseColor(color)
        invalidateSelf()
    }

    fun setStrokeWidth(width: Float) {
        strokePaint.strokeWidth = width
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // The border is drawn inside the bounds, half its width in from each edge.
        val inset = if (hasStroke) strokePaint.strokeWidth / 2f else 0f
        rect.inset(inset, inset)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
        if (hasStroke) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
