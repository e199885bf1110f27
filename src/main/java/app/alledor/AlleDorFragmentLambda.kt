package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment
import app.util.CoroutineBuilders
import app.viewbinding.AlleDorFragmentBinding

/**
 * kind 0 yields a coroutine builder tied to the host activity. Any other kind clicks the action
 * view and yields Unit.
 */
class AlleDorFragmentLambda(private val fragment: AlleDorFragment, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val activity = fragment.requireActivity()
                return CoroutineBuilders.ofActivity(activity)
            }
            else -> {
                // Throws unless the fragment's binding is set.
                val binding = (fragment.binding!! as AlleDorFragmentBinding)
                binding.actionView.callOnClick()
                return Unit
            }
        }
    }
}
