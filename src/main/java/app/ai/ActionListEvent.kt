package app.ai

import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the four-grid screen watches while it is started: the picked photo and the three slots.
 */
class ActionListEvent(private val fragment: AlleDorFourGridFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { StateCollectJob(fragment).run() }
        scope.launch { fragment.gridViewModel.firstFlow.collect(StateObserver(fragment, 1)) }
        scope.launch { fragment.gridViewModel.secondFlow.collect(StateObserver(fragment, 2)) }
        scope.launch { fragment.gridViewModel.thirdFlow.collect(StateObserver(fragment, 3)) }
    }
}
