package app.lambda

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * Moves a function screen on: navigates to the next destination of the activity's nav host, or
 * closes the screen by finishing the activity. Built for a fragment, it resolves the activity on
 * first use.
 */
class EffectController private constructor(
    private val activitySource: () -> FragmentActivity,
    private val fragment: Fragment?,
) {
    constructor(activity: FragmentActivity) : this({ activity }, null)

    constructor(fragment: Fragment) : this({ fragment.requireActivity() }, fragment)

    val activity: FragmentActivity get() = activitySource()

    val navController: NavController
        get() = fragment?.let { NavHostFragment.findNavController(it) }
            ?: activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController

    fun navigate(id: Int, args: Bundle?) {
        navController.navigate(id, args)
    }

    /** Falls back to the given step: 0 closes the function screen, another id is navigated to. */
    fun apply(step: Int) {
        if (step == 0) dismiss() else navigate(step, null)
    }

    fun navigate(directions: NavDirections) {
        navController.navigate(directions)
    }

    /**
     * Closes the function screen (callers also name it reset or refresh).
     */
    fun dismiss() {
        activity.finish()
    }
}
