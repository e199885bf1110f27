/*
 * Draws a text view whose glyphs and two corner ornaments are tinted by a sliding gold gradient,
 * composed in an offscreen bitmap. An infinite animator sweeps offsetValue from -1 to 1 and
 * invalidates the view. Each onDraw clears the offscreen layer and draws the ornaments and text
 * into it. It then draws a cached gradient bitmap shifted by width × offsetValue with SRC_ATOP and
 * copies the layer onto the view's canvas. Both bitmaps are created lazily on the first draw with
 * a positive size, and the animator runs from onFinishInflate until detach.
 */
package com.dorlevan.cam.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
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

class HollowOut2Textview @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?):
    AppCompatTextView(context, attrs, 0
    ) {

    // Horizontal shift of the gradient as a fraction of the view width, kept in -1..1 by the
    // animator; at -0.5 on a 200 px wide view the gradient is drawn 100 px to the left.
    var offsetValue = 0f

    // Restarts from -1 every 1.5 s for as long as it runs; each frame stores the value and
    // requests a redraw.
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

    // Diagonal five-stop gradient from bottom-left to top-right; its bounds come from
    // onSizeChanged and must be set before it is rendered into gradientBitmap.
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
    // SRC_ATOP keeps the destination alpha, so the gradient only colors pixels where ornaments or
    // text were already drawn and leaves transparent areas empty.
    private val maskPaint =   Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    // Built once at the size of the first drawable frame and reused for every later frame.
    private var gradientBitmap: Bitmap? = null
    private var layerBitmap: Bitmap? = null
    // Bound to layerBitmap once that exists; the whole frame is composed here before it reaches
    // the real canvas.
    private val bufferCanvas =  Canvas()
    companion object{
        private val INITIAL_FLAGS = 0
    }

    init {
        val textColor = Color.parseColor("#D3A54C")
        setTextColor(textColor)
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.right = width.toFloat()
        bounds.bottom = height.toFloat()

        val w = width
        val h = height

        val canvas2 = bufferCanvas

        // Both bitmaps need a positive size; before layout nothing is created and layerBitmap
        // stays null, so nothing reaches the screen.
        if (w > 0 && h > 0) {
            if (gradientBitmap == null) {
                gradientBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                    gradientDrawable.draw(Canvas(it))
                }
            }
            if (layerBitmap == null) {
                layerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                canvas2.setBitmap(layerBitmap)
            }
        }
        // Clears the previous frame so the gradient drawn at the last offset doesn't remain.
        canvas2.drawColor(0, PorterDuff.Mode.CLEAR)

        // The ornaments are drawn with the text paint at the top corners; the right one is placed
        // so its right edge meets the view's right edge.
        canvas2.drawBitmap(leftBitmap, 0f, 0f, paint)
        canvas2.drawBitmap(rightBitmap, w - rightBitmap.width.toFloat(), 0f, paint)

        // Text goes into the offscreen canvas rather than the view canvas so the gradient can be
        // clipped to it.
        super.onDraw(canvas2)
        gradientBitmap?.let { bitmap ->
            val drawL = w * offsetValue

            canvas2.drawBitmap(bitmap, drawL, 0f, maskPaint)
        }

        layerBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }

    }
    // Started only here, so the sweep runs only for views inflated from a layout.
    override fun onFinishInflate() {
        super.onFinishInflate()
        animator.start()
    }

    // Keeps the gradient bounds equal to the view; gradientBitmap is rendered from these bounds on
    // the first draw.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradientDrawable.setBounds(0, 0, w, h)
    }

}
