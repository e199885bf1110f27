/*
 * Inflates the discover screen's layout and builds its FragmentDiscoverBinding, checking the
 * required children in a fixed order. missingId is advanced before each lookup. When a lookup
 * returns null, the thrown NullPointerException therefore names that child's resource. A shared
 * INSTANCE serves callers that take a three-argument inflate function.
 */
package app.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FragmentDiscoverBinding

final class DiscoverBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentDiscoverBinding> {
    override fun invoke(inflaterArg: LayoutInflater, groupArg: ViewGroup?, attachArg: Boolean): FragmentDiscoverBinding {
        val layoutInflater = inflaterArg as LayoutInflater
        val group = groupArg as ViewGroup?
        val boolean = attachArg as Boolean
        // The view is inflated unattached, so the attach flag alone decides whether it is added to
        // group. group must be non-null when that flag is true.
        val view = layoutInflater.inflate(2131492941, group, false);
        if (boolean) {
            group!!.addView(view)
        }

        // id of the first required child view that is missing
        var missingId = 2131296706
        // The first and fourth children are only checked for presence; they are not passed to the
        // binding.
        if ((h_2.findViewInChildren(view, 2131296706) as AppCompatImageView?) != null) {
            missingId = 2131296885
            val layout = h_2.findViewInChildren(view, 2131296885) as ConstraintLayout?
            if (layout != null) {
                missingId = 2131296958
                val recyclerView = h_2.findViewInChildren(view, 2131296958) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131297186
                    if ((h_2.findViewInChildren(view, 2131297186) as AppCompatTextView?) != null) {
                        missingId = 2131297206
                        val textView = h_2.findViewInChildren(view, 2131297206) as AppCompatTextView?
                        if (textView != null) {
                            missingId = 2131297248
                            val childView = h_2.findViewInChildren(view, 2131297248)
                            if (childView != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                return FragmentDiscoverBinding(view as ConstraintLayout, layout, recyclerView, textView, childView)
                            }
                        }
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        @JvmField
        val INSTANCE = DiscoverBindingInflater()
    }
}
