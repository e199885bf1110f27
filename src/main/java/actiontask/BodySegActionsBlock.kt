/*
 * Builds the fixed list of body segmentation actions and publishes it through a flow: Loading
 * first, then one SuccessResult with two BodySegAction entries, levels 10 and 60, keyed body10 and
 * body60.
 */
package actiontask

import com.dorlevan.cam.main.action.ActionType
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.ActionFactory
import kotlinx.coroutines.flow.FlowCollector
import result.Loading
import result.SuccessResult

class BodySegActionsBlock {
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {
        flowValue.emit(Loading)
        val list = arrayListOf<BodySegAction>()
        // Each entry sets icon and iconIndex to the same drawable, and the cast assumes
        // ActionFactory returns a BodySegAction for ACTION_BODY_SEG.
        list.add((ActionFactory.createAction(ActionType.ACTION_BODY_SEG) as BodySegAction).apply {
            level=10
            key = "body10"
            title = "Body shape"
            icon = R.drawable.tabtoon_round
            iconIndex = R.drawable.tabtoon_round
        })
        list.add((ActionFactory.createAction(ActionType.ACTION_BODY_SEG) as BodySegAction).apply {
            level=60
            key = "body60"
            title = "Body color"
            icon=R.drawable.hairdresser
            iconIndex = R.drawable.hairdresser
        })
        flowValue.emit(SuccessResult(list))
    }
}
