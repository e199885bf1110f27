/*
 * Rotates one ring of a FaceDetectView from the animated value: mode 0 turns the inner ring
 * counter-clockwise, every other mode the outer ring clockwise, a full turn at value 1.
 */
package app.valralia

import android.animation.ValueAnimator
import com.dorlevan.cam.ui.valralia.FaceDetectView

class RotationAnimatorListener(
    val view: FaceDetectView,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        when (mode) {
            0 -> {
                view.binding.ivCircleIn.rotation = -360 * value
            }

            else -> {
                view.binding.ivCircleOut.rotation = 360 * value
            }
        }

    }

}
