/*
 * Runs the next step of a face-scan animation when an animator ends, with mode choosing the step.
 * Mode 0 swaps the appear view for the three circles and starts the scan and pulse animators. Mode
 * 1 hides the scan dot and starts the face image animations. Any other mode starts the digits
 * rolling.
 */
package app.valralia

import android.animation.Animator
import android.view.View
import app.util.invisible
import app.util.visible
import com.dorlevan.cam.ui.valralia.FaceDetectView
import com.dorlevan.cam.widget.RollingDigitalTextView

class AnimatorEndListener(
    val target: View,
    val mode: Int,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val view = target as FaceDetectView
                view.binding.appear.invisible()
                view.binding.ivCircleIn.visible()
                view.binding.ivCircleMiddle.visible()
                view.binding.ivCircleOut.visible()

                // Either animator may be null, and then it is skipped.
                view.scanAnimator?.start()
                view.pulseAnimator?.start()
            }

            1 -> {
                val view = target as FaceDetectView
                view.binding.scanDot.invisible()
                view.binding.ivFace.startAnimations()
            }

            else -> (target as RollingDigitalTextView).startRolling()
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
