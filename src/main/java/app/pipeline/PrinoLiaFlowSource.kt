/*
 * Maps an action type to a concrete source by its ordinal and returns that source's opened flow.
 * The one-argument constructor runs on Dispatchers.IO through the base dispatcher constructor
 * (type 8), and the two-argument one stores the given helper as payload under type 0.
 */
package app.pipeline

import com.dorlevan.cam.main.action.ActionType
import app.util3.CommonHelpers
import com.dorlevan.cam.main.action.PrinoLiaAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import actiontask.BackgroundSource
import actiontask.ResourceFetcher

class PrinoLiaFlowSource : AbstractFlowSource<Any?> {
    val singleShot: Boolean

    constructor(singleShot: Boolean) : super(Dispatchers.IO) {
        this.singleShot = singleShot
    }

    constructor(dispatcher: CommonHelpers, singleShot: Boolean) : super(0, dispatcher) {
        this.singleShot = singleShot
    }

    override fun isSingleShot(): Boolean {
        return this.singleShot
    }

    override fun buildFlow(params: Any?): Flow<Any?> {
        // A null or non-ActionType argument makes this cast throw before any source is chosen.
        val sType = params as ActionType
        // Ordinals that are not listed, such as 0, 6, 8, 17, 21 and 22, all fall through to
        // ActionListSource(6). Reordering ActionType changes which source each action gets.
        return when (sType.ordinal) {
            // Only ordinal 1 depends on singleShot: true picks list type 9, false picks 0.
            1 -> ActionListSource(if (isSingleShot()) 9 else 0)
            2 -> ActionListSource(4)
            3 -> ActionListSource(11)
            4 -> ActionListSource(8)
            5 -> ResourceFetcher("132585", false)
            7 -> ActionListSource(3)
            9 -> ActionListSource(5)
            10 -> ActionListSource(1)
            11 -> ActionListSource(7)
            // Ordinals 12 and 13 share one source, and ordinals 16 and 18 both use labelFourth
            // with different ids.
            12,13 -> BackgroundSource(PrinoLiaAction.labelFirst, "134825")
            14 -> BackgroundSource(PrinoLiaAction.labelSecond, "134823")
            15 -> BackgroundSource(PrinoLiaAction.labelThird,
                "134871")
            16 -> BackgroundSource(PrinoLiaAction.labelFourth,
                "134867")
            18 -> BackgroundSource(PrinoLiaAction.labelFourth, "135503")
            19 -> ActionListSource(10)
            20 -> ActionListSource(2)
            23 -> ResourceFetcher("132583", true)
            else -> ActionListSource(6)
        }.openFlow()
    }
}
