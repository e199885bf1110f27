/*
 * Collects the view model's type state into a Filter2UiUpdater built with 2, suspending until the
 * caller is cancelled.
 */
package app.filter

import com.dorlevan.cam.fragment.filter2.Filter2Fragment

object ColorStateCollector {
    suspend inline fun collect(fragment: Filter2Fragment) {
        fragment.filterViewModel.typeState.collect(Filter2UiUpdater(fragment, 2))
    }
}
