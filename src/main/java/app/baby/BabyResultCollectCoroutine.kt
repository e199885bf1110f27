/*
 * Feeds each state emitted by the view model to the kind 0 collector, suspending until the state
 * flow completes.
 */
package app.baby

import com.dorlevan.cam.fragment.baby.BabyResultFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectBabyResult(fragment: BabyResultFragment) {
    fragment.babyViewModel.value.state.collect(BabyResultCollector(fragment, 0))
}
