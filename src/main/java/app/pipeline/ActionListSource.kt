package app.pipeline

import actiontask.ActionListLoader
import actiontask.AgingActionsBlock
import actiontask.BackgroundSourceType
import actiontask.BodySegActionsBlock
import actiontask.ConstellationListLoader
import actiontask.DelayedFlowBlock
import actiontask.modeFiveCollectFlow
import actiontask.modeSixCollectFlow
import app.consent.DataStoreHolder
import app.sync.ContentTask
import app.task.ImageRepository
import app.ui.CartoonFlow
import app.util.appContext
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AnimalAction
import com.dorlevan.cam.shared.data.bean.ContentDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import result.Loading
import result.SuccessResult

/**
 * The action lists, picked by kind: 0 and 9 the ages, 1 the body-seg levels, 2 the AI-art styles
 * (module [AI_ART_MODULE]), 3 the animal morph, 4 the cartoon templates (CartoonFlow over the
 * cached template JSON, flagged by the contents of module 100423), 5 the constellation entry,
 * 7 the funny-face styles (module [FUNNY_FACE_MODULE]), 8 the visible hair styles of the hair
 * module's child modules (module config 136931, as the hair screen reads it), 10 and 11 the swap
 * templates (module [SWAP_MODULE]). Any other kind (features without a list of their own) gives
 * the placeholder list of empty actions.
 */
class ActionListSource(val kind: Int) : BackgroundSourceType {

    override fun openFlow(): Flow<Any?> = when (kind) {
        0, 9 -> flow<Any?> { AgingActionsBlock().invoke(this) }
        1 -> flow<Any?> { BodySegActionsBlock().invoke(this) }
        2 -> flow<Any?> { ImageRepository.fetch(AI_ART_MODULE).collect(ContentTask(this, 4)) }
        3 -> flow<Any?> {
            emit(Loading)
            emit(SuccessResult(listOf(AnimalAction().apply { iconIndex = R.drawable.animal_item_1 })))
        }
        4 -> combine(DataStoreHolder.getRepository(appContext()).cartoonJsonFlow, ImageRepository.fetch(CARTOON_MODULE)) { json, contents -> json to contents }
            .transform<Pair<String, Any?>, Any?> { (json, contents) ->
                @Suppress("UNCHECKED_CAST")
                CartoonFlow(null).invoke(this, json, contents as List<ContentDTO>)
            }
        5 -> flow<Any?> { ConstellationListLoader().invoke(this) }
        7 -> modeFiveCollectFlow(ImageRepository.fetch(FUNNY_FACE_MODULE))
        8 -> flow<Any?> { modeSixCollectFlow(ImageRepository.moduleFlow("136931")).collect(ContentTask(this, 8)) }
        10, 11 -> flow<Any?> { DelayedFlowBlock(ImageRepository.fetch(SWAP_MODULE)).invoke(this) }
        else -> flow<Any?> { ActionListLoader().invoke(this) }
    }

    companion object {
        /** The cartoon template module; its contents' otherMsg "ID<template id>" with stype 1 flag a template. */
        const val CARTOON_MODULE = "100423"
        /** AI-art styles: each content's downurl is the style's config archive (.zip). */
        const val AI_ART_MODULE = "136960"
        /** Funny-face styles: each content's otherMsg names the face style (whiteman, korea, 19, ...). */
        const val FUNNY_FACE_MODULE = "136961"
        /** Swap templates: each content's otherMsg carries "...|code:<template code>". */
        const val SWAP_MODULE = "136962"
    }
}
