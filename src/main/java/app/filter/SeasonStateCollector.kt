/*
 * Collects the view model's name state into a Filter2UiUpdater built with 3, suspending until the
 * caller is cancelled.
 */
package app.filter

import com.dorlevan.cam.fragment.filter2.Filter2Fragment

object SeasonStateCollector {
    suspend inline fun collect(fragment: Filter2Fragment) {
        fragment.filterViewModel.nameState.collect(Filter2UiUpdater(fragment, 3))
    }
}
