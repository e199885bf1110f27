/*
 * Round checkbox view that draws a ring and, when selected, a gradient-filled inner circle. The
 * gradient is a GradientDrawable in four colors, turned into a bitmap through h_2.toBitmap and
 * wrapped in a BitmapShader. It is built once, on the first draw, at the size the view has at that
 * moment. Selection decides whether the ring uses that shader or a plain border color. setSelected
 * updates the ring paint directly, and the first draw re-applies the same rule, because a
 * selection made before any draw found no shader yet.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.camera.core.impl.utils.executor.h_2
import com.dorlevan.cam.R
import app.util.dpToPxWithContext

class GradientCheckBox(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var gradientShader: BitmapShader? = null
    private val bounds = Rect()
    private val borderPaint: Paint
    private val fillPaint: Paint

    init {
        borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            // The stroke is 8 px and the ring radius is width/2 minus 4 px, so the stroke's outer
            // edge meets the view edge. With width 100 the stroke spans radius 42 to 50.
            strokeWidth = 8f
            color = context.getColor(R.color.h_1_c)
            isAntiAlias = true
        }

        fillPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            isAntiAlias = true
        }
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        // Build the gradient shader lazily, once the view has a size
        if (gradientShader == null) {
            bounds.right = getWidth()
            bounds.bottom = getHeight()
            gradientShader =
                GradientDrawable(
                    GradientDrawable.Orientation.BL_TR,
                    intArrayOf(
                        context.getColor(R.color.loading_page_back),
                        context.getColor(R.color.loading_page_back_end),
                        context.getColor(R.color.loading_page_center_end),
                        context.getColor(R.color.loading_page_center)
                    )
                )
                    .apply { cornerRadius = 2.dpToPxWithContext(context) }
                    .let { h_2.toBitmap(it, width, height) }
                    .run { BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }

            // This repeats the setSelected logic now that the shader exists. Without it, a view
            // selected before its first draw would keep a shaderless black ring.
            isSelected.let { select ->
                borderPaint.shader = gradientShader.takeIf { select }
                // When a shader is set, the paint takes its colors from the shader and uses only
                // this color's alpha. Opaque black therefore yields a fully opaque gradient ring.
                borderPaint.color = if (select) Color.BLACK else context.getColor(R.color.camera_capture_border_color)
                fillPaint.shader = gradientShader
            }
        }

        if (isSelected) {
            // The fill radius is width/2 minus 4dp. At density 2 and width 100 this is 42, exactly
            // the ring's inner edge.
            c.drawCircle(
                width / 2f,
                height / 2f,
                (width / 2f) - 4.dpToPxWithContext(context),
                fillPaint
            )
        }
        c.drawCircle(
            width / 2f,
            height / 2f,
            (width / 2f) - 4f,
            borderPaint
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(width, height, oldW, oldH)
        bounds.right = width
        bounds.bottom = height
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Before the first draw gradientShader is null, so a selected ring temporarily gets no
        // shader and is drawn in plain black.
        borderPaint.shader = gradientShader.takeIf { selected }
        borderPaint.color =
            if (selected) Color.BLACK else context.getColor(R.color.camera_capture_border_color)
    }
}
