/*
 * Builds the fixed list of aging actions and reports it through a flow: it emits Loading first,
 * then one SuccessResult carrying three AgingAction entries for ages 20, 40 and 60, each made by
 * ActionFactory and cast to AgingAction.
 */
package actiontask

import com.dorlevan.cam.main.action.ActionType
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.ActionFactory
import kotlinx.coroutines.flow.FlowCollector
import result.Loading
import result.SuccessResult

class AgingActionsBlock {//初始化各个年龄动作
    /**
     * The cast after createAction assumes the factory returns an AgingAction for ACTION_AGING, and
     * the key set here, such as aging40, is what AgingTask stores its response under.
     */
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {
        flowValue.emit(Loading)
        val list = arrayListOf<AgingAction>()
        list.add((ActionFactory.createAction(ActionType.ACTION_AGING) as AgingAction).apply {
            age=20
            key = "aging20"
            title = "Young"
            iconIndex = R.drawable.ic_action_begin
        })//非常年轻
        list.add((ActionFactory.createAction(ActionType.ACTION_AGING) as AgingAction).apply {
            age=40
            key = "aging40"
            title = "Midlife"
            iconIndex = R.drawable.ic_action_midlife
        })//中年
        list.add((ActionFactory.createAction(ActionType.ACTION_AGING) as AgingAction).apply {
            age=60
            key = "aging60"
            title = "Old"
            iconIndex = R.drawable.ic_action_old
        })//非常老
        flowValue.emit(SuccessResult(list))
    }
}
