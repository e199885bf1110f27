/*
 * Text view that sets the typeface from font/roboto_medium.ttf and keeps its own selected and
 * focused flags. Those flags are changed only by setSelect and setFocus, and they are reported
 * through isSelected and isFocused.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.TypefaceLoader

class AppCompatRobotoMediumTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    init {
        setTypeface(TypefaceLoader.getTypeface(context, "font/roboto_medium.ttf"), Typeface.NORMAL)
    }

    private var selectedState = false
    private var focusedState = false
    /**
     * Both overrides ignore the framework's state. Calling View.setSelected or moving focus in the
     * normal way does not change what these return. Only setSelect and setFocus do.
     */
    override fun isSelected() = selectedState
    override fun isFocused() = focusedState
    fun setFocus(focus: Boolean) {
        focusedState = focus
    }

    fun setSelect(selected: Boolean) {
        selectedState = selected
    }
}
