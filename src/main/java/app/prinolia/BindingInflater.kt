/*
 * Inflates the fragment_image_seg layout into a FragmentPrinoLiaBinding. It finds seven child
 * views by id in a fixed order and binds the player view through PlayerLayoutBinding. The first
 * lookup that returns null ends the search, and the method throws with that view's resource name.
 */
package app.prinolia

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FragmentPrinoLiaBinding
import app.viewbinding.PlayerLayoutBinding
import com.dorlevan.cam.R
import com.dorlevan.cam.widget.puzzle.PuzzleDrawerView

object BindingInflater {
    @JvmStatic
    fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentPrinoLiaBinding {
        // The layout is inflated without attaching to parent, and attachment happens only below.
        // When attachToParent is true, parent must not be null or the !! throws.
        val root: View = inflater.inflate(R.layout.fragment_image_seg, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Holds the id of the view looked up last, for the error message.
        var id = 2131296646
        // Each lookup sets id to the view it is about to find. When a lookup returns null, id
        // still names that view. For example, a missing text view leaves id at 2131296730, and
        // that resource's name goes into the message. A view of the wrong type fails the cast with
        // ClassCastException.
        val firstImageView = h_2.findViewInChildren(root, 2131296646) as AppCompatImageView?
        if (firstImageView != null) {
            id = 2131296661
            val secondImageView = h_2.findViewInChildren(root, 2131296661) as AppCompatImageView?
            if (secondImageView != null) {
                id = 2131296730
                val textView = h_2.findViewInChildren(root, 2131296730) as AppCompatTextView?
                if (textView != null) {
                    id = 2131296787
                    val playerView: View? = h_2.findViewInChildren(root, 2131296787)
                    if (playerView != null) {
                        // The player view is wrapped in its own nested binding before the puzzle
                        // view is looked up.
                        val playerLayout = PlayerLayoutBinding.bind(playerView)
                        id = 2131296934
                        val puzzleDrawerView = h_2.findViewInChildren(root, 2131296934) as PuzzleDrawerView?
                        if (puzzleDrawerView != null) {
                            id = 2131296955
                            val firstRecyclerView = h_2.findViewInChildren(root, 2131296955) as RecyclerView?
                            if (firstRecyclerView != null) {
                                id = 2131296956
                                val secondRecyclerView = h_2.findViewInChildren(root, 2131296956) as RecyclerView?
                                if (secondRecyclerView != null) {
                                    // The root must be a ConstraintLayout, or this cast throws
                                    // ClassCastException.
                                    return FragmentPrinoLiaBinding(
                                        root as ConstraintLayout,
                                        firstImageView,
                                        secondImageView,
                                        textView,
                                        playerLayout,
                                        puzzleDrawerView,
                                        firstRecyclerView,
                                        secondRecyclerView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName throws
        // Resources.NotFoundException if id is not a known resource.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
