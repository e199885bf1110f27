/*
 * Draws a sliding gold gradient that shows through text and two corner ornaments cut out of an
 * opaque black layer. onDraw paints the gradient shifted by width × offsetValue, then opens an
 * offscreen layer and fills it black. It draws the ornaments and the text with a DST_OUT paint,
 * which erases the black wherever they are drawn, and restoring the layer composites the result
 * over the gradient. The infinite animator sweeps offsetValue from -1 to 1 and invalidates; it
 * starts in onFinishInflate and is cancelled on detach.
 */
package com.dorlevan.cam.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.dorlevan.cam.R

/**
 * 显示镂空文字的控件
 */
class HollowOutTextview @JvmOverloads
    constructor(context: Context,
                attrs: android.util.AttributeSet?) :
    AppCompatTextView( context ,attrs, 0) {
    // Fraction of the width the gradient is shifted by, kept in -1..1 by the animator.
    var offsetValue = 0f

    private val animator =  ValueAnimator.ofFloat(-1f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener{ update->
            offsetValue = update.animatedValue as Float
            invalidate()
        }
    }

    private val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.BL_TR,
        intArrayOf(
            Color.parseColor("#D3A54C"),
            Color.parseColor("#DCB758"),
            Color.parseColor("#FFF8C1"),
            Color.parseColor("#D9B254"),
            Color.parseColor("#D3A54C"),
        )
    )

    private val leftBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_16_light_left_ornament)
    private val rightBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_16_light_right_ornament)
    private val bounds = RectF()
    companion object{
        private val INITIAL_FLAGS = 0
    }

    init {
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) // 使用镂空模式
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.right = width.toFloat()
        bounds.bottom = height.toFloat()

        // Save and restore confine the translation to the gradient, so the layer and text drawn
        // next are not shifted.
        canvas.save()
        canvas.translate(width * offsetValue, 0f)
        gradientDrawable.draw(canvas)
        canvas.restore()

        // A separate layer is needed so DST_OUT erases only the black fill and not the gradient
        // beneath; restoreToCount merges it back.
        val sc = canvas.saveLayer(bounds,null)

        // Opaque black from which the ornaments and glyphs are punched out.
        canvas.drawColor(0xff000000.toInt())
        canvas.drawBitmap(leftBitmap, 0f, 0f, paint)
        canvas.drawBitmap(rightBitmap, width - rightBitmap.width.toFloat(), 0f, paint)
        // The text view draws with the same paint, so its DST_OUT mode turns the glyphs into
        // holes.
        super.onDraw(canvas)
        canvas.restoreToCount(sc)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        animator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient covers exactly the view size, and the translation in onDraw moves these
        // bounds, so at offsets near ±1 most of the holes have no gradient behind them.
        gradientDrawable.setBounds(0, 0, w, h)
    }

}
