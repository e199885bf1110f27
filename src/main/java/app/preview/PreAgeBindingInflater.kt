/*
 * Builds the age-preview view binding. It inflates a layout resource, attaches it to the parent
 * only when asked, then looks up each required child by ID in a fixed order. Each lookup must
 * succeed before the next is tried. On the first null, the ID still held in id becomes the
 * resource name in a thrown NullPointerException. Three of the checked views are only required to
 * exist and are not passed to PreAgeBinding.
 */
package app.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.core.widget.NestedScrollView
import app.viewbinding.PreAgeBinding

object PreAgeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> PreAgeBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): PreAgeBinding {
        // Inflating with false and calling addView afterwards keeps root as the inflated view
        // itself. When attachToRoot is true, viewGroup must be non-null or the !! throws.
        val root: View = inflater.inflate(2131492953, viewGroup, false)
        if (attachToRoot) {
            viewGroup!!.addView(root)
        }
        var id = 2131296543
        val videoView = h_2.findViewInChildren(root, id) as VideoView?
        if (videoView != null) {
            id = 2131296699
            if ((h_2.findViewInChildren(root, id) as ImageView?) != null) {
                id = 2131296700
                val imageView = h_2.findViewInChildren(root, id) as ImageView?
                if (imageView != null) {
                    id = 2131296987
                    val seekBar = h_2.findViewInChildren(root, id) as SeekBar?
                    if (seekBar != null) {
                        id = 2131297149
                        val textView = h_2.findViewInChildren(root, id) as TextView?
                        if (textView != null) {
                            id = 2131297220
                            if ((h_2.findViewInChildren(root, id) as TextView?) != null) {
                                id = 2131297221
                                if ((h_2.findViewInChildren(root, id) as TextView?) != null) {
                                    id = 2131297247
                                    val view: View? = h_2.findViewInChildren(root, id)
                                    if (view != null) {
                                        // The layout root must be a NestedScrollView, otherwise
                                        // this cast throws ClassCastException.
                                        return PreAgeBinding(root as NestedScrollView, videoView, imageView, seekBar, textView, view)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the SeekBar lookup returns null, id still equals the SeekBar's ID here, so
        // the message names that resource.
        val missingId: String = root.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
