package app.beforeafter

import app.common.CoroutineBuilders
import com.dorlevan.cam.fragment.save.SaveFragment

/**
 * Mode 0 calls CoroutineBuilders.fromActivity, and any other mode finishes the activity.
 */
class SaveFragmentLambda(
    private val fragment: SaveFragment,
    private val mode: Int
) : () -> Any? {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. The Any?
     * return covers both branches.
     */
    override fun invoke() = when (mode) {
        0 -> CoroutineBuilders.fromActivity(fragment.requireActivity())
        else -> fragment.requireActivity().finish()
    }
}
