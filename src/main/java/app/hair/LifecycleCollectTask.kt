package app.hair

import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the hair screen watches while started: both lists, the selected action, the request
 * result, the shared picture and the shared events.
 */
class LifecycleCollectTask(private val fragment: HairFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = HairListSuspend(fragment))
        scope.launch(block = HairKeySuspend(fragment))
        scope.launch(block = HairStateObserver(fragment))
        scope.launch(block = HairOutputObserver(fragment))
        scope.launch(block = HairCombineSuspend(fragment))
        scope.launch(block = HairSelectionObserver(fragment))
    }
}
