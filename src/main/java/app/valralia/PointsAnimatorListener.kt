/*
 * Traces two outlines step by step as an animator runs. Each update extends both paths toward a
 * point interpolated along the current segment, adds that segment's start point to the view's
 * landmark list if it is not already there, and redraws. Both lists share one index, so pointFs2
 * needs at least as many points as pointFs1.
 */
package app.valralia

import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PointF
import com.dorlevan.cam.ui.valralia.FaceImageView

class PointsAnimatorListener(
    val pointFs1: List<*>,
    val view: FaceImageView,
    val path1: Path,
    val pointFs2: List<*>,
    val path2: Path,
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The integer part selects the segment, the fraction how far along it each path is drawn.
        val progress = animation.animatedValue as Float
        val index = progress.toInt()
        val p1 = pointFs1[index] as PointF
        val p2 = pointFs1[(index + 1) % pointFs1.size] as PointF
        if (!view.landmarkPoints.contains(p1))
            view.landmarkPoints.add(p1)
        // At progress 2.25 the line ends a quarter of the way from point 2 to point 3; at the last
        // index the modulo wraps to point 0, closing the outline.
        path1.lineTo(
            p1.x + (p2.x - p1.x) * (progress - index),
            p1.y + (p2.y - p1.y) * (progress - index)
        )

        val ix1 = pointFs2[index] as PointF
        val ix2 = pointFs2[(index + 1) % pointFs2.size] as PointF
        if (!view.landmarkPoints.contains(ix1))
            view.landmarkPoints.add(ix1)
        path2.lineTo(
            ix1.x + (ix2.x - ix1.x) * (progress - index),
            ix1.y + (ix2.y - ix1.y) * (progress - index)
        )
        view.invalidate()
    }
}
