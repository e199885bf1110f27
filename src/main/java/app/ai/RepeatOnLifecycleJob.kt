/*
 * Runs ActionListEvent for gridFragment whenever fragment's lifecycle is at least minState, and
 * starts it again after each drop below that state.
 */
package app.ai

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorlevan.cam.fragment.ai_art_four_grid.AlleDorFourGridFragment

internal class RepeatOnLifecycleJob(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val gridFragment: AlleDorFourGridFragment
) {

    suspend fun run() {
        fragment.lifecycle.repeatOnLifecycle(minState, ActionListEvent(gridFragment))
    }
}
