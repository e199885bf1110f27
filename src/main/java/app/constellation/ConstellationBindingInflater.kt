/*
 * Inflates the constellation screen's layout and gathers its required child views into a
 * ConstellationBinding. If a view cannot be found, it fails with a NullPointerException that names
 * that view. It is an object implementing Function3, so it can be passed wherever an (inflater,
 * container, attach) function is expected.
 */
package app.constellation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.ConstellationBinding
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

object ConstellationBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ConstellationBinding> {
    /**
     * When addToViewGroup is true, container must be non-null, because it is dereferenced with !!.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, addToViewGroup: Boolean): ConstellationBinding {
        // Inflated with attachToRoot false so the returned view is the layout root itself and not
        // the container. Attaching, when asked, is done by hand below.
        val root
                = inflater.inflate(2131492939, container, false)
        if(addToViewGroup) {
            container!!.addView(root)
        }
        // Returns Nothing, so each elvis below either yields the found view or throws, and the
        // vals stay non-null.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Lookups run in this order, so when several views are absent the message names the
        // earliest one. A view of the wrong type makes the cast throw ClassCastException instead.
        val imageView1 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296642) as ImageView? ?: missing(2131296642)
        val imageView2 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296643) as ImageView? ?: missing(2131296643)
        val imageView3 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296644) as ImageView? ?: missing(2131296644)
        val imageView4 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296645) as ImageView? ?: missing(2131296645)
        val iconView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296646) as AppCompatImageView? ?: missing(2131296646)
        val imageView5 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296732) as ImageView? ?: missing(2131296732)
        val imageView6 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131296733) as ImageView? ?: missing(2131296733)
        // Only checked for presence, not kept in the binding.
        androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297123) as ConstraintLayout? ?: missing(2131297123)
        val textView1 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297153) as TextView? ?: missing(2131297153)
        val textView2 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297166) as TextView? ?: missing(2131297166)
        val styledTextView1 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297204) as YouSheBiaoTiHeiTextView? ?: missing(2131297204)
        val styledTextView2 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297205) as YouSheBiaoTiHeiTextView? ?: missing(2131297205)
        val styledTextView3 = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297221) as YouSheBiaoTiHeiTextView? ?: missing(2131297221)
        // Only presence matters for these two, so they are kept as plain View with no cast.
        val childView1: View = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297241) ?: missing(2131297241)
        val childView2: View = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297242) ?: missing(2131297242)

        // The root must be a ConstraintLayout, otherwise this cast throws.
        val rootBind = ConstellationBinding(
            root as ConstraintLayout, imageView1, imageView2, imageView3, imageView4, iconView,
            imageView5, imageView6, textView1, textView2, styledTextView1, styledTextView2,
            styledTextView3, childView1, childView2
        )
        return rootBind
    }
}
