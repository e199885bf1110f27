package valralia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.task.DispatchRunnable
import com.dorlevan.cam.ui.valralia.FaceImageView

/**
 * Mode 0 ends one part of the outline and redraws the view. Mode 1 ends the last part: the
 * staggered redraws run, and the view's finishCallback follows after the stagger time.
 */
class ContourAnimatorListener(
    val view: FaceImageView,
    val mode: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> view.invalidate()
            else -> {
                FaceImageView.startStaggeredAnimation(view)
                view.postDelayed(DispatchRunnable(12, view), view.staggerDuration)
            }
        }
    }
}
