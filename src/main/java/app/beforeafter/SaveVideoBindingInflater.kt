/*
 * Inflates the save-video layout and binds its views, failing fast when any required view is
 * absent. Each lookup searches the inflated root for an ID and casts the hit. A missing view
 * throws a NullPointerException that names the resource. Two views are only checked for presence,
 * and the rest are passed to FragmentSaveVideoBinding with the root as its ConstraintLayout.
 */
package app.beforeafter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.FragmentSaveVideoBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

/**
 * Has the (inflater, parent, attach) function shape, so this object can be passed anywhere such a
 * function is expected.
 */
object SaveVideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSaveVideoBinding {
    override operator fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean
    ): FragmentSaveVideoBinding {
        // Inflating with attachToRoot false makes the returned view the layout root itself, while
        // p1 still supplies layout params.
        val root = p0.inflate(R.layout.fragment_save_video, p1, false)
        if (p2) {
            // When p2 is true, p1 must be non-null, or the !! throws.
            p1!!.addView(root)
        }

        // The cast is nullable, so a missing ID becomes null and reaches the elvis throw. A view
        // of a different type fails the cast with a ClassCastException instead.
        val frameLayout = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(
            root,
            R.id.clVideo
        ) as FrameLayout? ?: throw java.lang.NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
            R.id.clVideo
        ))

        // Only checked for presence; the binding does not keep it.
        androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(
            root,
            R.id.exoRoot
        ) as ExoAspectRatioView? ?: throw java.lang.NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
            R.id.exoRoot
        ))

        val exoVideoTextureView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(
            root,
            R.id.exoPlayerView
        ) as ExoVideoTextureView? ?: throw java.lang.NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
            R.id.exoPlayerView
        ))

        val appCompatImageView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(
            root,
            R.id.ivExport
        ) as AppCompatImageView? ?: throw java.lang.NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
            R.id.ivExport
        ))

        val cardView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(
            root,
            R.id.shopLoading
        ) as CardView? ?: throw java.lang.NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
            R.id.shopLoading
        ))

        val loadingText = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(
            root,
            R.id.loadingText
        ) as AppCompatTextView? ?: throw java.lang.NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
            R.id.loadingText
        ))

        // Only checked for presence; the binding does not keep it.
        androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(
            root,
            R.id.tvSave
        ) as AppCompatTextView? ?: throw java.lang.NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
            R.id.tvSave
        ))

        // Assumes the layout's top-level view is a ConstraintLayout; any other type throws a
        // ClassCastException.
        return FragmentSaveVideoBinding(root as ConstraintLayout, frameLayout,
            exoVideoTextureView, appCompatImageView, cardView, loadingText)
    }

}
