/*
 * Produces one of several fragment-bound objects, picked by mode. Mode 0 and any mode above 2 give
 * an animation, loaded from two different resources. Mode 1 gives an activity-scoped lookup, and
 * mode 2 gives a FilterAdapter over the view model's category names. invoke calls requireContext
 * or requireActivity, which throw IllegalStateException unless the fragment is attached.
 */
package app.filter

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dorlevan.cam.fragment.filter2.Filter2Fragment
import app.viewmodel.ActivityScopes

/**
 * Lazy value initializers of [Filter2Fragment]; [mode] selects which value is created.
 */
class Filter2Provider(val fragment: Filter2Fragment, val mode: Int) : () -> Any {
    fun createAnimation(): Animation = when (mode) {
        0 -> AnimationUtils.loadAnimation(fragment.requireContext(), 2130772006)
        else -> AnimationUtils.loadAnimation(fragment.requireContext(), 2130772007)
    }

    override operator fun invoke(): Any = when (mode) {
        0 -> createAnimation()
        1 -> {
            val activity = fragment.requireActivity()
            ActivityScopes.get(activity)
        }
        2 -> {
            val categoryNames = fragment.filterViewModel.categoryNames
            FilterAdapter(categoryNames)
        }
        else -> createAnimation()
    }
}
