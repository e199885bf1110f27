/*
 * Inflates the function-preview layout without attaching it to a parent, then wraps its root and
 * fragment container in a binding object, for use wherever a LayoutInflater-to-binding function is
 * expected.
 */
package app.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.ActivityFuncPreviewBinding

object ActivityFuncPreviewInflater : Function1<LayoutInflater, ActivityFuncPreviewBinding> {
    override fun invoke(p1: LayoutInflater): ActivityFuncPreviewBinding {
        val view: View = p1.inflate(R.layout.activity_func_preview, null as ViewGroup?, false)
        val findChildViewById: FragmentContainerView? =
            androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(view, R.id.fragment_container) as FragmentContainerView?
        if (findChildViewById != null) {
            return ActivityFuncPreviewBinding(
                view as FrameLayout,
                findChildViewById
            )
        }
        // Reaching here means the layout lacks the container, so the error names the missing
        // resource rather than returning a half-filled binding.
        val resources: Resources =
            view.resources
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.fragment_container)))
    }
}
