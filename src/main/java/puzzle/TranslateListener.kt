/*
 * Moves a PuzzleItemView's matrix by a fixed dx, dy spread across one animation run, posting a
 * PuzzleEvent every frame.
 */
package puzzle

import android.animation.ValueAnimator
import app.util.postEvent

class TranslateListener(
    private val dx: Float,
    private val dy: Float,
    private val view: PuzzleItemView,
    private val operation: Int
) : ValueAnimator.AnimatorUpdateListener {

    var lastValue = 0f

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        // Only the progress since the previous frame is applied, so the per-frame steps add up to
        // exactly dx, dy once progress reaches 1.
        val delta = progress - lastValue
        lastValue = progress
        val translateX = dx * delta
        val translateY = dy * delta
        view.matrix.postTranslate(translateX, translateY)
        postEvent(PuzzleEvent(1, operation))
    }

}
