package app.prinolia

import com.dorlevan.cam.main.action.PrinoLiaAction
import kotlinx.coroutines.flow.FlowCollector
import result.Result as ActionRecord
import result.valueOrNull

// Flow step picked by position: 0 merges the action lists of all combined records, 1 maps a single value,
// 2 combines two values, any other position hands four values to a transform that emits on its own
class MultiStepLambda(
    private val position: Int,
    private val viewModel: Any,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * Position picks both the shape of the second argument and what viewModel must be: an
     * PrinoLiaViewModel for 0, a suspend function otherwise.
     */
    override suspend fun invoke(p1: FlowCollector<Any?>, p2: Any?) {
        when (position) {
            0 -> {
                val records = p2 as Array<ActionRecord>
                val list = ArrayList<Any?>()
                val model = viewModel as PrinoLiaViewModel
                // actionNames is rebuilt on every round, so it only ever reflects the latest
                // combined records.
                model.actionIds.clear()
                for (record in records) {
                    val actions = record.valueOrNull() as List<*>?
                    if (actions != null) {
                        list.addAll(actions)
                        // Only records with a non-null action list add a name, so an index here
                        // can differ from the record's index.
                        val actionId = (actions.last() as PrinoLiaAction).prefix
                        model.actionIds.add(actionId)
                    }
                }
                p1.emit(list)
            }
            1 -> p1.emit((viewModel as suspend (Any?) -> Any?)(p2))
            2 -> {
                // Needs at least two values; fewer throws ArrayIndexOutOfBoundsException.
                val values = p2 as Array<Any?>
                p1.emit((viewModel as suspend (Any?, Any?) -> Any?)(values[0], values[1]))
            }
            else -> {
                // The transform emits through p1 itself, so nothing is emitted here.
                val values = p2 as Array<Any?>
                (viewModel as suspend (FlowCollector<Any?>, Any?, Any?, Any?, Any?) -> Unit)(
                    p1, values[0], values[1], values[2], values[3]
                )
            }
        }
    }
}
