/*
 * Reacts to segmentation states for one image and action. SegReady starts segmentation at once
 * through the view model, and SegWaiting stores the action as a PendingSegAction in pendingAction.
 * Any other state is ignored.
 */
package prinolia

import com.dorlevan.cam.main.action.PrinoLiaAction
import kotlinx.coroutines.flow.FlowCollector
import segstate.SegReady
import segstate.SegState
import segstate.SegWaiting

class PrinoLiaStateCollector(
    private val action: PrinoLiaAction,
    private val viewModel: PrinoLiaViewModel,
    private val imagePath: String,
) : FlowCollector<SegState> {
    override suspend fun emit(value: SegState) {
        if (value == SegReady) {
            viewModel.startSegment(imagePath, action)
        } else if (value == SegWaiting) {
            viewModel.pendingAction.value = PendingSegAction(action)
        }
    }
}
