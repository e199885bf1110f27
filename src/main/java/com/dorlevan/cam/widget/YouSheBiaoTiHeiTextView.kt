/*
 * A TextView that chooses its typeface from the first configured locale and, for Chinese in Taiwan
 * or Hong Kong, uses the system font in bold italic and makes the measured width 5% wider. It
 * reports focus from a flag set by setFocus instead of from real input focus.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.TypefaceLoader
import java.util.Locale

class YouSheBiaoTiHeiTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private var widenText = false
    private var focused = false

    init {
        // Traditional Chinese locales fall back to the system font and get extra width
        val locale = context.resources.configuration.locales[0]
        val typefaceStyle = if (locale.language == Locale.CHINESE.language
            && (locale.country.contains(Locale.TAIWAN.country) || locale.country.contains(
                "HK"
            ))
        ) {
            // Set while the constructor runs, before any measure pass, so onMeasure always sees
            // the final value.
            widenText = true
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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (widenText) {
            val width = measuredWidth
            // Example: a measured width of 200 becomes 210. The extra amount is truncated, so
            // widths below 20 gain nothing.
            setMeasuredDimension(width + (width * 0.05f).toInt(), measuredHeight)
        }
    }

    fun setFocus(focus: Boolean) {
        focused = focus
    }

    /**
     * Returns whatever setFocus last stored, regardless of whether the view actually holds input
     * focus.
     */
    override fun isFocused(): Boolean {
        return focused
    }
}
