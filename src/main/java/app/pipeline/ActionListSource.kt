package app.pipeline

import actiontask.ActionListLoader
import actiontask.AgingActionsBlock
import actiontask.BackgroundSourceType
import actiontask.BodySegActionsBlock
import actiontask.ConstellationListLoader
import actiontask.modeSixCollectFlow
import app.sync.ContentTask
import app.task.ImageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The action lists, picked by kind: 0 and 9 the ages, 1 the body-seg levels, 5 the
 * constellation entry, 8 the visible hair styles of the hair module's child modules (module config
 * 136931, as the hair screen reads it). Any other kind gives the placeholder list of empty actions.
 */
class ActionListSource(val kind: Int) : BackgroundSourceType {

    override fun openFlow(): Flow<Any?> = when (kind) {
        0, 9 -> flow<Any?> { AgingActionsBlock().invoke(this) }
        1 -> flow<Any?> { BodySegActionsBlock().invoke(this) }
        5 -> flow<Any?> { ConstellationListLoader().invoke(this) }
        8 -> flow<Any?> { modeSixCollectFlow(ImageRepository.moduleFlow("136931")).collect(ContentTask(this, 8)) }
        else -> flow<Any?> { ActionListLoader().invoke(this) }
    }
}
