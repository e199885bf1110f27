package valralia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.dorlevan.cam.ui.valralia.FaceImageView

/**
 * Chains the face-outline animations: when one part (index 0 contour, 1 eyes, 2 nose) has been
 * drawn, the next part's animator starts.
 */
class ChainAnimatorListener(
    val view: FaceImageView,
    val next: ValueAnimator,
    val index: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        next.start()
    }
}
