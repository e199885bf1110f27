/*
 * Inflates the cartoon preview layout, attaches it to the parent if asked, and builds a
 * FragmentPreCartoonBinding from views found under the root. Each lookup is cast to its expected
 * widget type and checked, and the first one that is missing ends inflation through missingId. A
 * binding is therefore returned only when every listed view exists. The layout's root must be a
 * NestedScrollView.
 */
package app.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.core.widget.NestedScrollView
import app.viewbinding.FragmentPreCartoonBinding
import com.dorlevan.cam.widget.DynamicClipImageView
import com.dorlevan.cam.widget.VerticalSeekBar

object FragmentPreCartoonInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreCartoonBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentPreCartoonBinding {
        // Inflating with attachToRoot set to false makes inflate return the layout's own root
        // rather than the parent, and the binding needs that root. Attaching is done by hand
        // below.
        val root =
            inflater.inflate(2131492955, parent, false)

        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or the !! throws
            // NullPointerException.
            parent!!.addView(root)
        }

        // Because missingId returns Nothing, each null check lets the compiler treat the value as
        // non-null from then on.
        val index0 = h_2.findViewInChildren(root, 2131296576) as Space?
        if (index0 == null) missingId(root, 2131296576)
        val index1 = h_2.findViewInChildren(root, 2131296577) as Space?
        if (index1 == null) missingId(root, 2131296577)
        val index2 = h_2.findViewInChildren(root, 2131296684) as AppCompatImageView?
        if (index2 == null) missingId(root, 2131296684)
        val index3 = h_2.findViewInChildren(root, 2131296685) as DynamicClipImageView?
        if (index3 == null) missingId(root, 2131296685)
        val index4 = h_2.findViewInChildren(root, 2131296691) as AppCompatImageView?
        if (index4 == null) missingId(root, 2131296691)
        val index5 = h_2.findViewInChildren(root, 2131296692) as AppCompatImageView?
        if (index5 == null) missingId(root, 2131296692)
        val index6 = h_2.findViewInChildren(root, 2131296693) as AppCompatImageView?
        if (index6 == null) missingId(root, 2131296693)
        val index7 = h_2.findViewInChildren(root, 2131296699) as ImageView?
        if (index7 == null) missingId(root, 2131296699)
        val index8 = h_2.findViewInChildren(root, 2131296700) as ImageView?
        if (index8 == null) missingId(root, 2131296700)
        val index9 = h_2.findViewInChildren(root, 2131296990) as VerticalSeekBar?
        if (index9 == null) missingId(root, 2131296990)
        val index10 = h_2.findViewInChildren(root, 2131297149) as TextView?
        if (index10 == null) missingId(root, 2131297149)
        val index11 = h_2.findViewInChildren(root, 2131297220) as TextView?
        if (index11 == null) missingId(root, 2131297220)
        val index12 = h_2.findViewInChildren(root, 2131297221) as TextView?
        if (index12 == null) missingId(root, 2131297221)
        val index13: View? = h_2.findViewInChildren(root, 2131297247)
        if (index13 == null) missingId(root, 2131297247)

        // This cast throws ClassCastException if the inflated root is not a NestedScrollView.
        return FragmentPreCartoonBinding(root as NestedScrollView, index3, index4, index5, index6, index8, index9, index10, index13)
    }

    /**
     * Turns the id into its resource name for the exception message. getResourceName itself throws
     * Resources.NotFoundException if the id is unknown.
     */
    private fun missingId(root: View, id: Int): Nothing {
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
