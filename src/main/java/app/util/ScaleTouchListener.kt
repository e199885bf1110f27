/*
 * Shrinks the view to the given scale on press and restores it on release or cancel.
 */
package app.util

import android.view.MotionEvent
import android.view.View

class ScaleTouchListener(
    private val view: View,
    private val scale: Float,
    private val duration: Long
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            }
        }
        // Passing the event to the view's own onTouchEvent keeps normal click handling working, so
        // a click listener still fires.
        return view.onTouchEvent(event)
    }
}
