/*
 * Animates a PuzzleItemView's matrix from a saved snapshot toward a target scale and offset,
 * posting a PuzzleEvent every frame so listeners can redraw.
 */
package puzzle

import android.animation.ValueAnimator
import android.graphics.PointF
import app.util.postEvent

class MatrixScaleListener(
    private val from: Float,
    private val to: Float,
    private val dx: Float,
    private val dy: Float,
    private val view: PuzzleItemView,
    private val pivot: PointF,
    private val operation: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val scale = from + (to - from) * progress
        val relativeScale = scale / from
        val translateX = dx * progress
        val translateY = dy * progress
        // Rebuilding from the snapshot every frame keeps steps from compounding: from 2, to 3 at
        // progress 0.5 gives scale 2.5 and a relative scale of 1.25.
        view.matrix.set(view.matrixSnapshot)
        view.matrix.postScale(relativeScale, relativeScale, pivot.x, pivot.y)
        view.matrix.postTranslate(translateX, translateY)
        postEvent(PuzzleEvent(1, operation))
    }

}
