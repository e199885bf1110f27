/*
 * Text view that, when inflated, sets its typeface from font/roboto.ttf through TypefaceLoader.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.TypefaceLoader

class AppCompatRobotoTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    init {
        setTypeface(TypefaceLoader.getTypeface(context, "font/roboto.ttf"), Typeface.NORMAL)
    }
}
