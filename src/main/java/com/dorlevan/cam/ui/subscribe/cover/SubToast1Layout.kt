/*
 * An XML-inflatable FrameLayout that keeps an optional Toast reference and a state constant, and
 * after inflation posts a callback to the next animation frame.
 */
package com.dorlevan.cam.ui.subscribe.cover

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.Toast

class SubToast1Layout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        const val IDLE_STATE = 0
    }

    var toast: Toast? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        postOnAnimation {
        }
    }
}
