/*
 * Image view whose image is clipped to an oval and outlined by a white stroke. onDraw builds an
 * oval inset by borderWidth on each side, draws the image clipped to it, then strokes the same
 * oval on top once the clip is removed.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dorlevan.cam.R
import app.util.dpToPx
import app.util.dpToPxInt

class OvalImageView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet?,)
            : AppCompatImageView(context, attrs, 0
) {

    // Inset of the oval from each edge, read from the border_width attribute with a 1 dp default;
    // the stroke itself is 2 dp wide regardless.
    private var borderWidth = 1.dpToPxInt()
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = Color.WHITE // 边框颜色
        strokeWidth = 2.dpToPxInt().toFloat() // 边框宽度
    }

    private val ovalBounds = RectF()
    private val clipPath = Path()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OvalImageView)
        borderWidth = typedArray.getDimension(
            R.styleable.OvalImageView_border_width, 1.dpToPx()
        ).toInt()
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        ovalBounds.left = 0f + borderWidth
        ovalBounds.top = 0f+ borderWidth
        ovalBounds.right = (width - borderWidth).toFloat()
        ovalBounds.bottom = (height - borderWidth).toFloat()
        // Rebuilt on every draw so size changes are picked up; a 100×60 px view with a 2 px inset
        // gives an oval from (2, 2) to (98, 58).
        clipPath.reset()
        clipPath.addOval(ovalBounds, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        // Restoring before stroking lets the border cover both sides of the oval edge instead of
        // being cut by the clip.
        canvas.restore()
        canvas.drawOval(ovalBounds, borderPaint)

    }
}
