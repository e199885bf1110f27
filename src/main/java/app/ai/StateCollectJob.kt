/*
 * Passes every value of mainViewModel.uriFlow to StateObserver kind 0, suspending in collect until
 * the flow completes or the coroutine is cancelled.
 */
package app.ai

import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

internal class StateCollectJob(private val fragment: AlleDorFourGridFragment) {

    suspend fun run() {
        val structKey = AlleDorFourGridFragment.DEFAULT_STATE
        val uriFlow = fragment.mainViewModel.uriFlow
        uriFlow.collect(StateObserver(fragment, 0))
    }

}
