/*
 * Collects the view model's name state into a Filter2UiUpdater built with 4, suspending until the
 * caller is cancelled.
 */
package app.filter

import com.dorlevan.cam.fragment.filter2.Filter2Fragment

object SenseStateCollector {
    suspend inline fun collect(fragment: Filter2Fragment) {
        fragment.filterViewModel.nameState.collect(Filter2UiUpdater(fragment, 4))
    }
}
