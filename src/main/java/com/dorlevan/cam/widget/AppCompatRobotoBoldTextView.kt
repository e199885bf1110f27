/*
 * Text view that, when inflated with attributes, sets its typeface to the file
 * font/roboto-bold.ttf, obtained through TypefaceLoader, in normal style.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.TypefaceLoader

class AppCompatRobotoBoldTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTypeface(TypefaceLoader.getTypeface(context, "font/roboto-bold.ttf"), Typeface.NORMAL)
    }
}
