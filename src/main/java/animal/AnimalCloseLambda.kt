/*
 * A no-argument callback on AnimalFragment whose id picks the work. Id 0 returns a new
 * EffectController, id 1 closes the dialog, loads the reward ad and records analytics, and other
 * ids record the close and then post DispatchTask 4 after 100 ms.
 */
package animal

import app.ui.dispatch.DispatchTask
import app.viewbinding.FragmentAnimalBinding
import app.lambda.EffectController
import com.dorlevan.cam.fragment.animal.AnimalFragment
import analytics.trackAction
import kotlin.jvm.internal.Lambda
import app.util2.trackEvent

class AnimalCloseLambda(
    @JvmField val fragment: AnimalFragment,
    @JvmField val id: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke() : Any? {
        when (id) {
            // requireActivity throws IllegalStateException if the fragment is not attached.
            0 -> return EffectController(fragment.requireActivity())
            1 -> fragment.run {
                showDialog(false)
                loadAwardAd()
                trackAction(currentAction, "c000_edit_reward", null)
                trackEvent("c000_new_hold") { AnimalActionLambda(this@run, 7).invoke(this) }
            }
            else -> {
                trackEvent("c000_hold_close") { AnimalActionLambda(fragment, 8).invoke(this) }
                // Without a binding nothing is posted.
                if (fragment.hasBinding()){
                    fragment.run {
                        (binding as FragmentAnimalBinding).root.postDelayed(DispatchTask(4, fragment), 100)
                    }
                }
            }
        }
        return Unit
    }

}
