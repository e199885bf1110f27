/*
 * Suspend function object that collects the shared view model's events through a
 * CoroutineDispatchLambda built from the calling scope, the fragment and 5.
 */
package app.hair

import app.scan.flow.CoroutineDispatchLambda
import com.dorlevan.cam.fragment.hair.HairFragment
import kotlinx.coroutines.CoroutineScope

class HairSelectionObserver(private val fragment: HairFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.sharedViewModel.events.collect(CoroutineDispatchLambda(scope, fragment, 5))
    }
}
