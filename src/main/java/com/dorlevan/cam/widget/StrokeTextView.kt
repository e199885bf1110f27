/*
 * Draws text with a two-layer outline by keeping two detached TextView copies that mirror this
 * view and painting them as strokes underneath the normal fill. Measure specs and layout bounds
 * are passed on to both copies, so they size themselves the same way this view does. Every onDraw
 * copies the current text, size, typeface, gravity and padding into each copy again, so changes to
 * the text also change the outline. The wide white stroke is drawn first, then the narrow black
 * one, then super.onDraw fills the glyphs on top, and each layer partly covers the one before it.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.util.TypefaceLoader
import app.util.dpToPx
import java.util.Locale

class StrokeTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    /**
     * Never added to a view hierarchy; it serves only as a helper that draws onto this view's
     * canvas.
     */
    private val innerStrokeView: TextView = TextView(context)
    private val outerStrokeView: TextView = TextView(context)
    private val innerStrokeTextPaint: TextPaint = TextPaint()
    private val outerStrokeTextPaint: TextPaint = TextPaint()
    private val outerStrokeColor = 0xFFFFFFFF.toInt()
    private val innerStrokeColor = 0xFF000000.toInt()
    /**
     * A stroke is centred on the glyph edge, so 5dp reaches 2.5dp outside the letters and the 2dp
     * inner stroke reaches 1dp outside them.
     */
    private val outerStrokeWidth = 5.dpToPx().toFloat()
    private val innerStrokeWidth = 2.dpToPx().toFloat()

    init {
        // Traditional Chinese locales fall back to the system font in bold italic
        val locale = context.resources.configuration.locales[0]
        // Matches only when the language is Chinese and the country code contains "TW" or "HK", so
        // zh-TW and zh-HK match and zh-CN does not.
        val typefaceStyle = if (locale.language == Locale.CHINESE.language
            && (locale.country.contains(Locale.TAIWAN.country) || locale.country.contains(
                "HK"
            ))
        ) {
            Pair(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        } else {
            Pair(
                TypefaceLoader.getTypeface(
                    context,
                    "font/premium.ttf"
                ), Typeface.NORMAL
            )
        }
        setTypeface(typefaceStyle.first, typefaceStyle.second)
    }

    private fun copyStyleTo(copyView: TextView) {
        // Copying the layout params requires this view to already have some, which is the case
        // once a parent has added it.
        copyView.layoutParams = ViewGroup.LayoutParams(this.layoutParams)
        copyView.layoutParams.width = width
        copyView.layoutParams.height = height
        copyView.text = text
        copyView.width = width
        copyView.height = height
        copyView.textSize = textSize
        copyView.typeface = typeface
        copyView.gravity = gravity
        copyView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        outerStrokeView.measure(widthMeasureSpec, heightMeasureSpec)
        innerStrokeView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        outerStrokeView.layout(left, top, right, bottom)
        innerStrokeView.layout(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        // Draw the outer and inner strokes first, then the regular text on top
        copyStyleTo(outerStrokeView)
        // Copying the whole paint carries over text size, typeface and flags; only colour, style,
        // width and join are overridden after this.
        outerStrokeView.paint.set(paint)
        // TextView sets its paint colour from the text colour at draw time, so setting paint.color
        // by itself would be overwritten.
        outerStrokeView.setTextColor(outerStrokeColor)
        outerStrokeView.paint.color = outerStrokeColor
        outerStrokeView.paint.style = Paint.Style.STROKE
        outerStrokeView.paint.strokeWidth = outerStrokeWidth
        // Round joins keep the thick outline from forming sharp spikes at the corners of glyphs.
        outerStrokeView.paint.strokeJoin = Paint.Join.ROUND
        outerStrokeView.draw(canvas)

        copyStyleTo(innerStrokeView)
        innerStrokeView.paint.set(paint)
        innerStrokeView.setTextColor(innerStrokeColor)
        innerStrokeView.paint.color = innerStrokeColor
        innerStrokeView.paint.style = Paint.Style.STROKE
        innerStrokeView.paint.strokeWidth = innerStrokeWidth
        innerStrokeView.paint.strokeJoin = Paint.Join.ROUND
        innerStrokeView.draw(canvas)

        // Drawn last so the filled glyphs sit above both strokes.
        super.onDraw(canvas)
    }
}
