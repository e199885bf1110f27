/*
 * Inflates the edit-video screen layout and builds its FragmentEditVideoBinding. Each required
 * child is looked up in a fixed order, and the first one not found stops the walk with an
 * exception naming it. When all are present, the root, the player sub-binding and the remaining
 * views are packed into the binding.
 */
package ui.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FragmentEditVideoBinding
import app.viewbinding.PlayerLayoutBinding
import com.dorlevan.cam.exoplayer.player.ExoAspectRatioView
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import com.dorlevan.cam.widget.AppCompatRobotoTextView

object VideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditVideoBinding {

    override operator fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean
    ): FragmentEditVideoBinding {
        // The layout is always inflated unattached and is added to group by hand only when
        // attachToParent is true.
        val view = inflater.inflate(2131492943, group, false)
        if (attachToParent) {
            // group must be non-null when attachToParent is true, or the !! throws
            // NullPointerException.
            group!!.addView(view)
        }
        // id is set to each ID just before it is searched, so after a failed check it names the
        // missing view for the message at the end.
        var id = 2131296542
        // The aspect-ratio view is only checked for presence; it is not passed into the binding.
        if ((h_2.findViewInChildren(view, 2131296542) as ExoAspectRatioView?) != null) {
            id = 2131296543
            val textureView = h_2.findViewInChildren(view, 2131296543) as ExoVideoTextureView?
            if (textureView != null) {
                id = 2131296646
                val firstImage = h_2.findViewInChildren(view, 2131296646) as AppCompatImageView?
                if (firstImage != null) {
                    id = 2131296683
                    // Like the aspect-ratio view, this image and two later text views are required
                    // but not stored in the binding.
                    if ((h_2.findViewInChildren(view, 2131296683) as AppCompatImageView?) != null) {
                        id = 2131296721
                        val secondImage = h_2.findViewInChildren(view, 2131296721) as AppCompatImageView?
                        if (secondImage != null) {
                            id = 2131296730
                            val firstText = h_2.findViewInChildren(view, 2131296730) as AppCompatTextView?
                            if (firstText != null) {
                                id = 2131296787
                                val playerView: View? = h_2.findViewInChildren(view, 2131296787)
                                if (playerView != null) {
                                    // The player area becomes a nested PlayerLayoutBinding that is
                                    // passed into the outer binding.
                                    val playerBinding = PlayerLayoutBinding.bind(playerView)
                                    id = 2131296811
                                    val spacer: View? = h_2.findViewInChildren(view, 2131296811)
                                    if (spacer != null) {
                                        id = 2131296938
                                        val recyclerView = h_2.findViewInChildren(view, 2131296938) as RecyclerView?
                                        if (recyclerView != null) {
                                            id = 2131296987
                                            // Views are cast to their concrete types. A view of
                                            // another type under one of these IDs fails with
                                            // ClassCastException, not with the missing-view
                                            // message.
                                            val seekBar = h_2.findViewInChildren(view, 2131296987) as SeekBar?
                                            if (seekBar != null) {
                                                id = 2131297160
                                                val secondText = h_2.findViewInChildren(view, 2131297160) as AppCompatTextView?
                                                if (secondText != null) {
                                                    id = 2131297199
                                                    if ((h_2.findViewInChildren(view, 2131297199) as AppCompatTextView?) != null) {
                                                        id = 2131297208
                                                        val thirdText = h_2.findViewInChildren(view, 2131297208) as AppCompatTextView?
                                                        if (thirdText != null) {
                                                            id = 2131297221
                                                            if ((h_2.findViewInChildren(view, 2131297221) as AppCompatRobotoTextView?) != null) {
                                                                // The root must be a ConstraintLayout. The other
                                                                // arguments follow the order in which the views were
                                                                // found, skipping the presence-only ones.
                                                                return FragmentEditVideoBinding(
                                                                    view as ConstraintLayout, textureView,
                                                                    firstImage, secondImage, firstText, playerBinding,
                                                                    spacer, recyclerView, seekBar, secondText,
                                                                    thirdText
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the ID into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
