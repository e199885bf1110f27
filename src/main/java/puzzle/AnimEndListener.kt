/*
 * Strips listeners from a PuzzleItemView's animator once an animation ends: operation 0 clears
 * every listener, and any other value removes only this listener and the update listeners.
 */
package puzzle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimEndListener(
    private val view: PuzzleItemView,
    private val operation: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (operation) {
            0 -> view.animator.run {
                removeAllListeners()
                removeAllUpdateListeners()
            }

            else -> view.animator.run {
                removeListener(this@AnimEndListener)
                removeAllUpdateListeners()
            }
        }
    }
}
