/*
 * Inflates the frame layout without a parent and wraps its root FragmentContainerView in a
 * FragmentFrameBinding, using the same view for both binding slots.
 */
package app.subscribe.ui

import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import app.viewbinding.FragmentFrameBinding

object SubBindingInflater : (LayoutInflater) -> FragmentFrameBinding {
    override fun invoke(p1: LayoutInflater): FragmentFrameBinding {
        val view = p1.inflate(2131492899, null, false) ?: throw NullPointerException("rootView")
        val binding = view as FragmentContainerView
        return FragmentFrameBinding(binding, binding, 0)
    }
}
