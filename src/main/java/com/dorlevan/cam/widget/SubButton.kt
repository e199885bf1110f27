/*
 * A compound button that inflates its own child layout, reads a text attribute, and, once
 * inflation from XML is done, shows that text and applies a four-colour diagonal gradient
 * background with 2dp rounded corners.
 */
package com.dorlevan.cam.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.dpToPxWithContext
import com.dorlevan.cam.R

class SubButton(
    context: Context,
    val attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.sub_btn_cartoon, this, true)
    }

    val def = DEFAULT_FLAG
    /**
     * Initialisers run in the order they are declared, so this default must stay above the init
     * block that reads the attribute, or it would overwrite the value that block reads.
     */
    var text = ""

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SubButton)
        // If the attribute is missing, the text becomes an empty string.
        text = typedArray.getString(R.styleable.SubButton_text) ?: ""
        typedArray.recycle()
    }

    /**
     * The framework calls this only when the view is inflated from XML, so a SubButton built in
     * code does not get its text or background applied here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(R.id.btn_text).text = text
        postOnAnimation { }
        // The colours run from the bottom-left corner to the top-right corner in the order they
        // appear in the array.
        background = GradientDrawable(
            GradientDrawable.Orientation.BL_TR, (intArrayOf(
                context.getColor(R.color.border_shadow_dark_output_opposite),
                context.getColor(R.color.border_shadow_dark_output),
                context.getColor(R.color.border_shadow_light_output),
                context.getColor(R.color.border_shadow_light_output_opposite)
            ))
        ).apply {
            cornerRadius = 2.dpToPxWithContext(context).toFloat()
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
