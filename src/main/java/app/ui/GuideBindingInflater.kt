/*
 * Inflates the guide screen's layout with no parent, finds its fragment container among the
 * inflated children by id, and wraps the root and the container in an ActivityGuideBinding.
 */
package app.ui

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.viewbinding.ActivityGuideBinding

object GuideBindingInflater : Function1<LayoutInflater, ActivityGuideBinding> {
    override fun invoke(p0: LayoutInflater): ActivityGuideBinding {
        val view = p0.inflate(2131492895, null, false)
        val container = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(view, 2131296566) as FragmentContainerView?
        if (container == null) {
            val resourceName = view.resources.getResourceName(2131296566)
            // The message gives the missing id's resource name rather than the raw number.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ActivityGuideBinding(view as ConstraintLayout, container, 0)
    }
}
