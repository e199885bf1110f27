/*
 * Loading-screen view that reveals a bitmap and three layers of random dots over its normal image.
 * Three public animators drive the effect and are started from elsewhere. Their start delays of 0,
 * 1200 and 2000 ms make them play one after another when started together. fillAnimator grows a
 * clip from the top down, secondAnimator slides the bitmap from above the view to below it, and
 * thirdAnimator sets how many dots of each layer are drawn. onSizeChanged scatters 150 new dots
 * per layer over the new size and rescales the bitmap to the view width. draw reads the three
 * progress values on every frame.
 */
package com.dorlevan.cam.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.dorlevan.cam.R
import kotlin.random.Random

class DotView : AppCompatImageView {
    private val dotPaint: Paint = Paint().apply {
        color = resources.getColor(R.color.loading_page_bg)
    }
    private var bitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.loading_name)
    private var revealProgress = 0f
    private var scrollProgress = 0f

    private val dotCount = 150
    private val dotRadius = 3.0f
    private val layerOneDots = ArrayList<PointF>()
    private val layerTwoDots = ArrayList<PointF>()
    private val layerThreeDots = ArrayList<PointF>()
    /**
     * Fraction of each dot layer that is drawn. It starts at 1, so all dots are shown until
     * thirdAnimator updates it.
     */
    var scale = 1.0f
    /**
     * The decelerate interpolator makes the reveal fast at first and slow at the end.
     */
    val fillAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800L
        interpolator = DecelerateInterpolator()
        addUpdateListener { animator ->
            revealProgress = animator.animatedValue as Float
            invalidate()
        }
    }

    val secondAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800L
        startDelay = 1200L
        addUpdateListener { animator ->
            scrollProgress = animator.animatedValue as Float
            invalidate()
        }
    }

    val thirdAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        startDelay = 2000L
        interpolator = AccelerateInterpolator()
        addUpdateListener { animator ->
            scale = animator.animatedValue as Float
            invalidate()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun drawDots(layer: ArrayList<PointF>, radius: Float, canvas: Canvas) {
        // Only a prefix of the list is drawn. At scale 0.5, that is the first 75 of 150 points.
        for (i in 0 until (layer.size * scale).toInt()) {
            canvas.drawCircle(layer[i].x, layer[i].y, radius, dotPaint)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val with = canvas.width
        val height = canvas.height
        // The clip is applied after super.draw, so only the bitmap and the dots are revealed
        // top-down. With a 1000 px canvas and a 200 px bitmap, progress 0.5 clips at y=600, and
        // progress 1 clips at y=1200, past the bottom.
        canvas.clipRect(0, 0, with, ((height + bitmap.height) * revealProgress).toInt())
        // The top of the bitmap moves from -bitmapHeight to canvasHeight. With a 1000 px canvas
        // and a 200 px bitmap, progress 0 puts it at y=-200, fully above the view, and progress 1
        // puts it at y=1000, fully below.
        canvas.drawBitmap(
            bitmap,
            0f,
            -bitmap.height.toFloat() + ((canvas.height + bitmap.height) * scrollProgress),
            dotPaint
        )
        drawDots(layerOneDots, dotRadius, canvas)
        // The three layers use radii of 3, 3.5 and 4.
        drawDots(layerTwoDots, dotRadius + 0.5f, canvas)
        drawDots(layerThreeDots, dotRadius + 1f, canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layerOneDots.clear()
        layerTwoDots.clear()
        layerThreeDots.clear()
        // Random.nextInt needs a positive bound, so the width and height must be above zero when
        // this runs.
        for (i in 0 until dotCount) {
            val pointX: Int = Random.nextInt(w)
            val pointY: Int = Random.nextInt(h)
            layerOneDots.add(PointF(pointX.toFloat(), pointY.toFloat()))
        }
        for (i in 0 until dotCount) {
            val pointX: Int = Random.nextInt(w)
            val pointY: Int = Random.nextInt(h)
            layerTwoDots.add(PointF(pointX.toFloat(), pointY.toFloat()))
        }
        for (i in 0 until dotCount) {
            val pointX: Int = Random.nextInt(w)
            val pointY: Int = Random.nextInt(h)
            layerThreeDots.add(PointF(pointX.toFloat(), pointY.toFloat()))
        }
        // Scale the bitmap to the view width, keeping its aspect ratio
        var result = bitmap
        // This local scale is the bitmap factor and is separate from the dot-count field. For a
        // 500x200 bitmap and w=1000 it is 2, which gives a 1000x400 result.
        val scale = w.toFloat() / result.width
        val scaledWidth = Math.round(result.width * scale)
        val scaledHeight = Math.round(result.height * scale)
        if (scaledWidth != result.width || scaledHeight != result.height) {
            val output = Bitmap.createBitmap(scaledWidth, scaledHeight, result.config!!)
            val canvas = Canvas(output)
            canvas.scale(scale, scale)
            canvas.drawBitmap(result, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
            // The previous bitmap is recycled and replaced. A later size change rescales the
            // already scaled bitmap, not the decoded original.
            result.recycle()
            result = output
        }
        bitmap = result
    }
}
