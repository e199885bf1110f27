package app.beforeafter

import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the before/after screen watches while started: the action (layout), the after and before
 * pictures, and for funny faces the result.
 */
class LifecycleCollectTask(private val fragment: BeforeAfterFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { actionCollectJob(fragment) }
        scope.launch { bitmapCollectJob(fragment) }
        scope.launch { resultCollectJob(fragment) }
        scope.launch { funnyFaceCollectJob(fragment) }
    }
}
