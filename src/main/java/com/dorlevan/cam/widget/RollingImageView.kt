/*
 * Draws a horizontal strip of bitmaps scaled to the view height, repeated twice and shifted left
 * by scrollOffset, for a scrolling banner. setImages stores the bitmaps, takes the first one's
 * size as the source rectangle for all of them and allocates two destination rectangles per image.
 * It then starts an infinite linear animator whose updates go to an AnimatorUpdateHandler.
 * onSizeChanged and onLayout place the destination rectangles side by side with spacing and set
 * totalWidth to the width of one copy of the strip.
 */
package com.dorlevan.cam.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui.AnimatorUpdateHandler
import app.util.dpToPxWithContext

class RollingImageView @JvmOverloads constructor(context: Context,attrs: AttributeSet)
    : View(context, attrs, 0) {
    /**
     * Gap between images: 17 dp in whole pixels.
     */
    val spacing = 17.dpToPxWithContext(context).toInt()

    private var images: List<Bitmap?> = emptyList() // 存储原始图片
    private var imageCount = 0
    var totalWidth = 0f // 滚动总宽度
    var scrollOffset = 0f // 当前偏移量
    private val bitmapPaint = Paint().apply { isAntiAlias = true }
    private var destRects: List<Rect?> = emptyList() // 缓存目标矩形
    private val imageBounds = Rect()
    // 滚动动画（使用线性插值器实现平滑滚动）
    private var animator: ValueAnimator? = null

    companion object{
        private val INITIAL_FLAGS = 0
    }

    /**
     * Once cancelled, scrolling only restarts through another setImages call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setImages has supplied at least one bitmap.
        if (imageCount <= 0) return

        // 绘制所有图片（考虑滚动偏移）
        for (i in 0 until imageCount * 2) {
            // i wraps, so the second copy repeats the images in order; every entry must be
            // non-null.
            val bitmap = images[i % imageCount]
            canvas.save()
            // All images get the same offset, so the strip moves as one.
            canvas.translate(-scrollOffset, 0f)

            // 直接使用预计算的Rect绘制
            val rect = destRects[i]
            // Each bitmap is drawn with the first image's dimensions as its source rectangle,
            // scaled into its destination rectangle.
            canvas.drawBitmap(bitmap!!, imageBounds, rect!!, bitmapPaint)

            canvas.restore()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 预计算所有目标Rect，统一高度
        val targetHeight = bottom - top
        var accumulatedWidth = 0

        // Scaled width of each image is the first image's aspect ratio times the view height: a
        // 200×100 image in a 60 px tall view gives 120 px, so with a 34 px spacing the images
        // start at 0, 154, 308 and so on.
        val aspectRatio = imageBounds.width().toFloat() / imageBounds.height() * (bottom - top).toFloat()

        for(i in 0 until imageCount * 2) {
            destRects[i]?.set(
                accumulatedWidth,
                0,
                (accumulatedWidth + aspectRatio).toInt(),
                targetHeight
            )
            accumulatedWidth += (aspectRatio + spacing).toInt()
        }
        // One copy of the strip: three images at 120 px with 34 px spacing give (120 + 34) × 3 =
        // 462.
        totalWidth = (aspectRatio + spacing) * imageCount
    }

    /**
     * Repeats the same placement with the new bounds, so the rectangles are also sized when
     * setImages' requestLayout runs without a size change.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val targetHeight = bottom - top
        val aspectRatio = imageBounds.width().toFloat() / imageBounds.height() * targetHeight
        var accumulatedWidth = 0

        destRects.forEach {
            it?.set(
                accumulatedWidth,
                0,
                (accumulatedWidth + aspectRatio).toInt(),
                targetHeight
            )
            accumulatedWidth += (aspectRatio + spacing).toInt()
        }
        totalWidth = (aspectRatio + spacing) * imageCount
    }

    // 设置初始图片并预计算缓存 View
    fun setImages(bitmaps: List<Bitmap?>) {
        images = bitmaps
        imageCount = bitmaps.size
        // Requires a non-empty list whose first bitmap is non-null; that bitmap's size becomes the
        // source rectangle for all images.
        val a = images[0]!!
        imageBounds.set(0, 0, a.width, a.height)
        destRects =  mutableListOf<Rect>().also { dest ->
            repeat(imageCount * 2) { dest += Rect(0, 0, imageBounds.width(), imageBounds.height()) }
        }
        // Triggers layout so the new rectangles are sized to the view height.
        requestLayout()

        // 启动滚动
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = imageCount * 3000L
            addUpdateListener(AnimatorUpdateHandler(this@RollingImageView, 5))
        }
        animator?.start()
    }
}
