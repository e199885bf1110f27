package app.ai

import app.lifecycle.CoroutineBuilders
import com.dorlevan.cam.databinding.FragmentAlleDorFourGridBinding
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

/**
 * Variant 0 returns the view model scoped to the host activity. Any other variant acts as a back
 * tap.
 */
class FragmentLambda(
    private val fragment: AlleDorFourGridFragment,
    private val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> CoroutineBuilders.getViewModel(
                fragment.requireActivity(),
            )
            else -> {
                (fragment.binding as FragmentAlleDorFourGridBinding).ivBack.callOnClick()
                Unit
            }
        }
    }
}
