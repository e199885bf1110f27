package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.LinearGradient
import android.graphics.Shader
import app.util.appContext
import kotlin.math.cos
import kotlin.math.sin

/**
 * A button background: a rounded rectangle filled with one colour (or the button gradient), with
 * an optional border (plain or gradient).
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

    /** Direction of the button gradient in degrees (0 = left to right, 90 = bottom to top). */
    var angle: Int = 0
        set(value) {
            field = value
            invalidateSelf()
        }

    /** Fills with the app's button gradient (btn_gradient_1..4) along [angle] instead of the fill colour. */
    var withGradientBg: Boolean = false
        set(value) {
            field = value
            invalidateSelf()
        }

    /** Draws the border with the button gradient along [angle] (also without [hasStroke]). */
    var isMarqueeLine: Boolean = false
        set(value) {
            field = value
            invalidateSelf()
        }

    /** Rounds the ends fully: the corner radius is half the height. */
    var autoHeight: Boolean = false
        set(value) {
            field = value
            invalidateSelf()
        }

    /** Fill colour while the view is pressed; null keeps the fill colour. */
    private var pressedColor: Int? = null
    private var normalColor: Int = fillPaint.color
    private var pressed = false

    private val rect = RectF()

    fun setColorWhenPress(color: String) {
        pressedColor = Color.parseColor(color)
        invalidateSelf()
    }

    override fun isStateful(): Boolean = pressedColor != null

    override fun onStateChange(state: IntArray): Boolean {
        val now = state.contains(android.R.attr.state_pressed)
        if (now == pressed) return false
        pressed = now
        invalidateSelf()
        return true
    }

    private fun gradient(): LinearGradient {
        val colors = intArrayOf(
            appContext().getColor(2131099720),
            appContext().getColor(2131099721),
            appContext().getColor(2131099722),
            appContext().getColor(2131099723)
        )
        val rad = Math.toRadians(angle.toDouble())
        val dx = (cos(rad) * rect.width() / 2).toFloat()
        val dy = (sin(rad) * rect.height() / 2).toFloat()
        return LinearGradient(
            rect.centerX() - dx, rect.centerY() + dy, rect.centerX() + dx, rect.centerY() - dy,
            colors, null, Shader.TileMode.CLAMP
        )
    }

    fun setFillColor(color: String) {
        fillPaint.color = Color.parseColor(color)
        normalColor = fillPaint.color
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
        val border = hasStroke || isMarqueeLine
        // The border is drawn inside the bounds, half its width in from each edge.
        val inset = if (border) strokePaint.strokeWidth / 2f else 0f
        rect.inset(inset, inset)
        val radius = if (autoHeight) rect.height() / 2f else cornerRadius
        pressedColor?.let { fillPaint.color = if (pressed) it else normalColor }
        fillPaint.shader = if (withGradientBg) gradient() else null
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        if (border) {
            strokePaint.shader = if (isMarqueeLine) gradient() else null
            canvas.drawRoundRect(rect, radius, radius, strokePaint)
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
