package app.pipeline

import actiontask.ActionListLoader
import actiontask.AgingActionsBlock
import actiontask.BackgroundSourceType
import actiontask.BodySegActionsBlock
import actiontask.ConstellationListLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The built-in action lists, picked by kind: 0 and 9 the ages, 1 the body-seg levels, 5 the
 * constellation entry. Any other kind gives the placeholder list of empty actions.
 */
class ActionListSource(val kind: Int) : BackgroundSourceType {

    override fun openFlow(): Flow<Any?> = when (kind) {
        0, 9 -> flow<Any?> { AgingActionsBlock().invoke(this) }
        1 -> flow<Any?> { BodySegActionsBlock().invoke(this) }
        5 -> flow<Any?> { ConstellationListLoader().invoke(this) }
        else -> flow<Any?> { ActionListLoader().invoke(this) }
    }
}
