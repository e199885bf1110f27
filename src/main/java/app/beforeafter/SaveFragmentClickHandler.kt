package app.beforeafter

import android.view.View
import app.core2.EnumNames
import analytics.trackAction
import com.dorlevan.cam.fragment.save.SaveFragment

/**
 * Click handler of the save screen: kind 0 closes the activity,
 * any other kind logs the current action and navigates on.
 */
class SaveFragmentClickHandler(
    private val fragment: SaveFragment,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // Finishes the whole host activity, not only this fragment.
                fragment.requireActivity().finish()
            }

            else -> {
                // The action is read again on every click, not captured when the handler is
                // created.
                val action = fragment.viewModel.currentAction.value
                // The event is logged before dispatching, using the action current at click time.
                trackAction(action, "c000_before", null)
                EnumNames.dispatchEvent(
                    2131297102,
                    fragment.deferredValue.value
                )
            }
        }
    }
}
