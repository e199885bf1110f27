/*
 * Shows a points value as a zero-padded, comma-grouped seven-digit number and animates increases
 * by sliding changed characters vertically. startRolling picks a larger random value, stores old
 * and new strings as per-character lists and starts an 800 ms animator that moves oldBaseline and
 * newBaseline. onDraw walks both lists in step, drawing equal characters once at baseline and
 * differing ones twice at the moving baselines. When the animation ends the new digits become the
 * old ones. Width and height fall back to the size of the formatted text when not given exactly.
 */
package com.dorlevan.cam.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.dorlevan.cam.R
import android.animation.AnimatorListenerAdapter
import kotlin.random.Random
import app.util.TypefaceLoader
import app.util.dpToPxWithContext

/**
 * 显示积分
 *
 */
class RollingDigitalTextView @JvmOverloads constructor(
    context: Context,attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val textPaint = Paint()

    /**
     * Baseline of the outgoing characters; reset to -1 when an animation ends, and set to baseline
     * the first time onDraw computes it.
     */
    var oldBaseline = -1f
    /**
     * Vertical text position computed once in onDraw from the view height; 0 means it hasn't been
     * computed yet.
     */
    var baseline = 0f
    var newBaseline = 0f

    private var oldDigits: List<String> = emptyList()
    private var newDigits: List<String> = emptyList()

    /**
     * Overwritten from the point attribute, default 0; startRolling never raises it past 9999999.
     */
    private var currentValue = 9999998

    private val digitWidth: Float
    private val commaWidth: Float
    val textHeight: Float

    /**
     * The keyframes 1 → 0 → 0 make the slide finish halfway and hold for the rest. offset = value
     * × textHeight / 2: at value 1 the new characters sit on baseline and the old ones
     * textHeight/2 above, and at 0 the old ones reach baseline and the new ones sit textHeight/2
     * below; with textHeight 20 and value 0.5 they are 5 px above and below.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0f, 0f).apply {
        duration = 800
        repeatCount = 0
        addUpdateListener{ update->
            val offset = (update.animatedValue as Float) * textHeight / 2f
            oldBaseline = baseline - offset
            newBaseline = baseline + textHeight / 2f - offset
            invalidate()
        }

        addListener(object : AnimatorListenerAdapter(){
            // Making both lists equal means onDraw draws each character once at baseline;
            // newDigits is rebuilt from currentValue, which already holds the new value.
            override fun onAnimationEnd(animation: Animator) {
                oldDigits = newDigits
                setNewNumStr(formatNumber(currentValue))
                oldBaseline = -1f
                invalidate()
            }
        })
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RollingDigitalTextView)
        currentValue = a.getInteger(R.styleable.RollingDigitalTextView_point,0)
        textPaint.apply {
            textSize = a.getDimension(R.styleable.RollingDigitalTextView_text_size,
                16.dpToPxWithContext(context)
            )
            color = a.getColor(R.styleable.RollingDigitalTextView_text_color, Color.WHITE)
        }
        // Both lists start equal so the first draw shows no change.
        setOldNumStr(formatNumber(currentValue))
        setNewNumStr(formatNumber(currentValue))
        textPaint.typeface = TypefaceLoader.getTypeface(context,"font/roboto_medium.ttf")
        a.recycle()
        // textHeight is the ink height of the digit 0, not the font line height; digitWidth and
        // commaWidth are advance widths used to step along x in onDraw.
        val bounds = Rect()
        textPaint.getTextBounds("0", 0, 1, bounds)
        textHeight = bounds.height().toFloat()
        digitWidth = textPaint.measureText("0")
        textPaint.getTextBounds(",", 0, 1, bounds)
        commaWidth = textPaint.measureText(",")
        val h3 = bounds.height()
    }

    private fun setNewNumStr(numStr: String) {
        newDigits = numStr.map { it.toString() }
    }

    private fun setOldNumStr(numStr: String){
        oldDigits = numStr.map { it.toString() }
    }

    fun startRolling() {
        // At the cap nothing happens. Otherwise a random amount from 1 to the remaining room is
        // added, e.g. 9999990 gains 1 to 9, so the result stays at or below 9999999.
        if (currentValue >= 9999999) return
        var newValue = currentValue + Random.Default.nextInt(1, 9999999 - currentValue + 1)
        if(newValue > 9999999) newValue = 9999999
        setNewNumStr(formatNumber(newValue))
        setOldNumStr(formatNumber(currentValue))
        currentValue = newValue
        // Both lists are set before starting so every frame compares the right strings.
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Places the baseline so a digit's ink height is centered: height 40 and textHeight 20
        // give 30.
        if (baseline == 0f) {
            baseline = height/ 2f + textHeight/2f
            oldBaseline = baseline
            val w = width
        }
        var currX = 0f
        // zip stops at the shorter list. formatNumber returns 9 characters for any value from 0 to
        // 9,999,999, so both lists match.
        for ((oldChar, newChar) in oldDigits.zip(newDigits)) {
            if (oldChar != newChar) {
                canvas.drawText(oldChar, currX, oldBaseline, textPaint)
                canvas.drawText(newChar, currX, newBaseline, textPaint)
            } else {
                canvas.drawText(oldChar, currX, baseline, textPaint)
            }
            // Steps by the new character's width; this matches the old one because both strings
            // have commas at the same positions.
            currX += if (newChar == ",") commaWidth else digitWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var desiredW = widthSize
        var desiredH = heightSize

        // For non-exact specs the width is that of the largest formatted value and the height is
        // the ink height of the first two characters of "0,0".
        if (widthMode != MeasureSpec.EXACTLY) {
            desiredW = textPaint.measureText("9,999,999").toInt()
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            val bounds = Rect()
            textPaint.getTextBounds("0,0", 0, 2, bounds)
            desiredH = bounds.height()
        }
        setMeasuredDimension(desiredW, desiredH)
    }


    /**
     * 点数转换
     */
    companion object {
        /**
         * Values above 9999999 produce more digits and negative values a leading sign, so the
         * strings then vary in length.
         */
        @JvmStatic
        fun formatNumber(number: Int): String {
            // Pads to seven digits and puts a comma between every group of three digits from the
            // right. For example, 1234567 becomes "1234567", then "1,234,567".
            val str = String.format("%07d", number)
            return str.reversed().chunked(3).joinToString(",").reversed()
        }
    }
}
