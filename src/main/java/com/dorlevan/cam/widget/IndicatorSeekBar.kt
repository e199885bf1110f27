/*
 * Seek bar that can draw its progress value as white text above the thumb position and holds an
 * IndicatorChangeListener for callers. On creation it posts a DispatchTask built with this view to
 * the view's message queue.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatSeekBar
import app.ui.dispatch.DispatchTask
import indicator.IndicatorChangeListener
import app.util.appContext
import app.util.dpToPxInt

class IndicatorSeekBar @JvmOverloads
constructor(context: Context
,attr: AttributeSet?
) : AppCompatSeekBar(context, attr, 0) {

    private var showIndicator = false
    companion object{
        private val INITIAL_FLAGS = 0
    }

    // Set directly or through setOnIndicatorSeekBarChangeListener.
    var listener: IndicatorChangeListener? = null

    /** True while the user drags the thumb. */
    var isDragging = false
    // Text size of 14 dp, converted to pixels and truncated to a whole pixel value.
    private val textPaint = Paint().apply {
        color = 0xffffffff.toInt()
        textSize  =  TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14f,
            appContext().resources.displayMetrics
        ).toInt().toFloat()
    }
    init {
        post(DispatchTask(23,this))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
                if (showIndicator) {
                    val padding = 20.dpToPxInt()
                    val usableWidth = width - 2 * padding
                    // Treats progress as a percentage across the width inside 20 dp margins, then
                    // moves 5 dp left; at density 2 with width 440 px, padding is 40, usable width
                    // 360, and progress 50 gives 40 + 180 - 10 = 210.
                    val progressX = padding + (usableWidth * (progress / 100f))-5.dpToPxInt()
                    canvas?.drawText("$progress",progressX, 14.dpToPxInt().toFloat(),textPaint)
                }
        invalidate()
    }

    fun setOnIndicatorSeekBarChangeListener(l: IndicatorChangeListener) {
        listener = l
    }

}
