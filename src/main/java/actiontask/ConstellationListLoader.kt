/*
 * Emits a SuccessResult holding a single ConstellationAction whose iconIndex is the
 * constellation_fish drawable, with no Loading step first.
 */
package actiontask

import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.ConstellationAction
import kotlinx.coroutines.flow.FlowCollector
import result.SuccessResult

class ConstellationListLoader {

    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        val da = ArrayList<BaseAction>()
        da += ConstellationAction().apply { iconIndex = R.drawable.constellation_fish }
        flow.emit(SuccessResult(da))
    }
}
