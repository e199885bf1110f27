/*
 * For as long as the calling scope runs, collects the view model's match state and writes each
 * match into the result screen's text views: both signs, the score as a percent and the
 * description.
 */
package app.constellation

import com.dorlevan.cam.fragment.constellation.CSLData
import com.dorlevan.cam.fragment.constellation.ConstellationResultFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the match findMatches found: the two signs, the score and its description.
 */
class ObserveFirstStateCoroutine(
    private val fragment: ConstellationResultFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null match is skipped, so the texts already shown stay in place.
        fragment.viewModel.stateFlowReadOnly.collect { match ->
            val data = match as CSLData? ?: return@collect
            val binding = fragment.binding
            binding.tvW1.text = data.csl1
            binding.tvW2.text = data.csl2
            binding.tvPercentage.text = "${data.score.toInt()}%"
            binding.tvDesc.text = data.desc
        }
    }
}
