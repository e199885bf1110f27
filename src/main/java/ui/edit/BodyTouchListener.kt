/*
 * Shows ivFgBody while a touch is held on the listened view and hides it again when the touch
 * lifts or is cancelled.
 */
package ui.edit

import android.view.MotionEvent
import android.view.View
import app.viewbinding.FragmentEditBinding
import com.dorlevan.cam.fragment.edit.EditFragment

class BodyTouchListener(
    private val fragment: EditFragment
) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> (fragment.binding as FragmentEditBinding).ivFgBody.visibility = View.VISIBLE
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> (fragment.binding as FragmentEditBinding).ivFgBody.visibility = View.GONE

        }
        // Every event is consumed, so the up or cancel event that hides the image still reaches
        // this listener.
        return true
    }
}
