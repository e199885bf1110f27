/*
 * Emits Loading, then a SuccessResult holding a list of placeholder actions, each created by
 * ActionFactory with ActionType.ACTION_NULL.
 */
package actiontask

import com.dorlevan.cam.main.action.ActionFactory
import com.dorlevan.cam.main.action.ActionType
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.flow.FlowCollector
import result.Loading
import result.SuccessResult

class ActionListLoader {

    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        flow.emit(Loading)
        val actionInfoList = ArrayList<BaseAction>()
        // The list size is fixed at five entries.
        repeat(5) { actionInfoList.add(ActionFactory.createAction(ActionType.ACTION_NULL)) }
        flow.emit(SuccessResult(actionInfoList))
    }
}
