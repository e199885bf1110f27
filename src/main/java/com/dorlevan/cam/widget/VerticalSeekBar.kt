/*
 * A custom slider that sets a 0–1 progress value from the touch's horizontal position and draws a
 * thumb bitmap, scaled to the view's height, centred on that position. Each DOWN or MOVE event
 * updates the progress, reports it through onProgress, and redraws the view.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util.dpToPxWithContext
import com.dorlevan.cam.R

class VerticalSeekBar(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    private val indicatorWidth = 2.dpToPxWithContext(context).toFloat()
    private val indicatorRect = RectF()
    /**
     * Used as the starting position until the first touch.
     */
    private var progress = 0.43f
    private val thumbBitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.seekbar_thumb_vertical_filter
    )
    private val scaleMatrix = Matrix()
    /**
     * Built once, on the first draw, and reused on every later draw.
     */
    private var scaledBitmap: Bitmap? = null

    var onProgress: (Float) -> Unit = {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val h = height.toFloat()
        // Example: a width of 400 with progress 0.43 puts the indicator at x = 172.
        val indicatorOffset = width * progress
        indicatorRect.left = indicatorOffset
        indicatorRect.right = indicatorOffset + indicatorWidth
        indicatorRect.top = 0f
        indicatorRect.bottom = h

        // Scale the thumb once so it spans the full view height
        if (scaledBitmap == null) {
            // Uniform scaling keeps the aspect ratio. A 100px-tall thumb in a 300px-tall view gets
            // scale 3, so it becomes three times as wide as well.
            val scale = height.toFloat() / thumbBitmap.height.toFloat()
            scaleMatrix.setScale(scale, scale)
            scaledBitmap = Bitmap.createBitmap(
                thumbBitmap,
                0,
                0,
                thumbBitmap.width,
                thumbBitmap.height,
                scaleMatrix,
                false
            )
        }
        val bitmap = scaledBitmap!!

        // Subtracting half the bitmap width centres the thumb on the indicator, so at progress 0
        // or 1 half of it falls outside the view.
        canvas.drawBitmap(
            bitmap,
            indicatorRect.left - (bitmap.width / 2),
            0.0f, null
        )
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val x = event.x
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Progress is clamped, so a drag past either edge reports 0
                    // or 1.
                    progress = (x / width).coerceIn(0f, 1f)
                    onProgress(progress)
                    invalidate()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Stops a scrolling parent from taking over the gesture while the user is
                    // dragging.
                    parent.requestDisallowInterceptTouchEvent(true)

                    progress = (x / width).coerceIn(0f, 1f)
                    onProgress(progress)
                    invalidate()
                }

                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Returning true for every event keeps this view as the target of the whole gesture after
        // ACTION_DOWN.
        return true
    }
}
