package animal

import app.ui.dispatch.DispatchTask
import app.viewbinding.AnimalBinding
import builders.CoroutineBuilders
import com.dorlevan.cam.fragment.animal.AnimalFragment
import common.CoroutineUtils
import lambdas.LambdaBase
import tracking.trackEvent

class AnimalCloseLambda(
    @JvmField val fragment: AnimalFragment,
    @JvmField val id: Int
) : LambdaBase(0), () -> Any? {
    /**
     * Id 0 returns the built value, while every other id acts for its side effects and returns
     * Unit.
     */
    override fun invoke() : Any? {
        when (id) {
            0 -> return CoroutineBuilders.fromActivity(fragment.requireActivity())
            1 -> fragment.run {
                showDialog(false)
                loadAwardAd()
                CoroutineUtils.emitEvent(currentAction, "c000_edit_reward", null)
                // Id 7 goes to applyEdit, which sets the event's action name.
                trackEvent("c000_new_hold", AnimalActionLambda(this, 7))
            }
            else -> {
                trackEvent("c000_hold_close", AnimalActionLambda(fragment, 8))
                // The delayed task is posted only while the fragment reports a binding, and it
                // runs 100 ms later on the root view.
                if (fragment.hasBinding()){
                    fragment.run {
                        (binding as AnimalBinding).rootView.postDelayed(DispatchTask(4, fragment), 100)
                    }
                }
            }
        }
        return Unit
    }

}
