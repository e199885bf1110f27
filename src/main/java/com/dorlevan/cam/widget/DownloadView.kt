/*
 * View that draws a fixed white arc covering three quarters of a circle, inset 2dp from its edges.
 * Nothing in onDraw reads duration or animator, so the arc's shape does not change between draws.
 */
package com.dorlevan.cam.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.dpToPx

class DownloadView : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val duration: Long = 500L
    private val padding: Float = 2.dpToPx()
    private val arcPaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 2.dpToPx()
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    var animator: ValueAnimator? = null
    private val arcBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        arcBounds.top = 0f + padding
        arcBounds.bottom = height.toFloat() - padding
        arcBounds.left = 0f + padding
        arcBounds.right = width.toFloat() - padding
        // The arc starts at -90 degrees, which is the top, and sweeps 270 degrees clockwise. This
        // leaves the top-left quarter open. The 2dp inset keeps the 2dp round-capped stroke inside
        // the bounds.
        canvas.drawArc(arcBounds, -90f, 270F, false, arcPaint)
    }
}
