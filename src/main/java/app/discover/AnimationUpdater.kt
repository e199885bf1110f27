/*
 * Applies per-frame values from a ValueAnimator in one of two ways, chosen by the constructor
 * used. The title constructor sets type 0: each frame writes flag times the animated value into
 * the shared FloatRef and moves the title up by that amount. The image constructor sets type 1:
 * each frame rescales a PuzzleItemView about its centre, starting from its matrix snapshot, and
 * posts a PuzzleEvent. The shared Ref objects let the caller read the latest offset or whether
 * scaling has begun.
 */
package app.discover

import android.animation.ValueAnimator
import app.util.postEvent
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView
import java.io.Serializable
import kotlin.jvm.internal.Ref
import puzzle.PuzzleEvent
import puzzle.PuzzleItemView

/**
 * type 为 0 时用于设置标题的平移; 否则用于缩放图片
 */
class AnimationUpdater : ValueAnimator.AnimatorUpdateListener {
    val type: Int
    val ref: Serializable
    val target: Any
    val flag: Int

    constructor(positive: Ref.BooleanRef, imageView: PuzzleItemView, flag: Int) {
        type = 1
        ref = positive
        target = imageView
        this.flag = flag
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type) {
            0 -> {
                val translateValue = ref as Ref.FloatRef
                val textView = target as YouSheBiaoTiHeiTextView
                // For example, flag 2 and an animated value of 10f store 20 in the ref and set
                // translationY to -20.
                translateValue.element = flag * (animation.animatedValue as Float)
                textView.translationY = -translateValue.element
            }
            else -> {
                val showFlag = ref as Ref.BooleanRef
                val imageView = target as PuzzleItemView
                val scaleFactor = animation.animatedValue as Float
                // Frames below 1 are skipped until the BooleanRef has been set; once set,
                // shrinking frames are applied too.
                if (scaleFactor < 1f && !showFlag.element) return
                showFlag.element = true
                val tempMatrix = imageView.matrixSnapshot
                // Resetting to the snapshot first means each frame's scale is applied to the
                // snapshot rather than stacked on the previous frame.
                imageView.matrix.set(tempMatrix)
                imageView.matrix.postScale(
                    scaleFactor,
                    scaleFactor,
                    imageView.centerPoint.x,
                    imageView.centerPoint.y
                )
                postEvent(PuzzleEvent(1,flag))
            }
        }
    }

    constructor(offset: Ref.FloatRef, flag: Int, tvTitle: YouSheBiaoTiHeiTextView) {
        type = 0
        ref = offset
        this.flag = flag
        target = tvTitle
    }

}
