/*
 * Turns an array of loaded results into the item lists one screen shows, and picks the layout from
 * the index given at construction. The invoke operator reads fixed slots of the response array and
 * takes the first element, the whole list or a slice of each. It mixes these with action objects
 * owned by ActionViewModel and with new action instances. It then emits one data object to the
 * collector: DiscoverUiData for index 0, HomeUiData for 1, and NewStateData for any other index.
 * Slot positions matter, because each branch reads its own set of indices.
 */
package app.ui

import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AlleDorFourGridAction
import com.dorlevan.cam.main.action.BabyAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import kotlin.math.min
import kotlinx.coroutines.flow.FlowCollector
import result.Loading
import result.Result
import result.valueOrNull

/**
 * The index is fixed for the builder's lifetime, so one instance always produces the same kind of
 * screen data.
 */
class ActionListBuilder(
    private val viewModel: ActionViewModel,
    private val index: Int
) {
    /**
     * The response must have at least 7 entries for index 0, 11 for index 1 and 10 for any other
     * index, or indexing throws. A slot that has a value is cast to a list, so a slot holding
     * anything else fails the cast.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        response: Array<Result>
    ) {
        when (index) {
            0 -> {
                // One Loading slot marks the whole screen as loading. The category list is then
                // left empty, but the short list is still built from whichever slots already have
                // values.
                var isLoading = false
                response.let { r ->
                    r[4].valueOrNull().let { it as List<*>? }?.size
                    r.forEach {
                        if (it is Loading) {
                            isLoading = true
                        }
                    }
                    // The short list is the first of r[4], a new BodyEditorAction, the first of
                    // r[1], the first of r[0], and then lorvaNexAction. For example, r[4]=[a],
                    // r[1]=[] and r[0]=[b,c] give [a, BodyEditorAction, b, lorvaNexAction].
                    val list = ArrayList<Any?>()
                    if (r[4].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        list.add(r[4].valueOrNull()!!.let { it as List<*> }[0])
                    }
                    list.add(BodyEditorAction())
                    if (r[1].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        r[1].valueOrNull()?.let { it as List<*> }?.let { list.add(it[0]) }
                    }
                    if (r[0].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        r[0].valueOrNull()?.let { it as List<*> }?.let { list.add(it[0]) }
                    }
                    list.add(viewModel.lorvaNexAction)
                    // The category order is the first of r[0], the first of r[4],
                    // bodyEditorAction, a level-10 BodySegAction, and the firsts of r[1], r[5],
                    // r[3] and r[2]. Then come constellationAction, lorvaNexAction, a new
                    // BabyAction and the first of r[6]; empty or missing slots are skipped.
                    val categoryList = if (isLoading.not()) {
                        val data = ArrayList<Any?>()
                        r[0].valueOrNull().let { it as List<*>? }?.takeIf { it.isNotEmpty() }
                            ?.let { data.add(it[0]) }
                        // Unlike the other slots, r[4] is read with get(0) and !!. So once no slot
                        // is loading, r[4] must hold a non-empty list, or this line throws.
                        val bodyAction =
                            r[4].valueOrNull().let { it as List<*>? }?.get(0) as BaseAction?
                        data.add(bodyAction!!)
                        data.add(viewModel.bodyEditorAction)
                        // A new BodySegAction is built on each call, so this entry is never an
                        // object shared through the view model.
                        data.add(BodySegAction().apply {
                            this.level = 10
                            key = "body10"
                            title = "Body shape"
                            iconIndex = R.mipmap.ic_action_body_edit_full
                            iconRes = R.mipmap.body_face
                        })
                        r[1].valueOrNull().let { it as List<*>? }?.takeIf { it.isNotEmpty() }?.let { data.add(it[0]) }
                        r[5].valueOrNull().let { it as List<*>? }?.takeIf { it.isNotEmpty() }?.let {
                            data.add(
                                it[0]
                            )
                        }
                        r[3].valueOrNull().let { it as List<*>? }?.takeIf { it.isNotEmpty() }?.let {
                            data.add(
                                it[0]
                            )
                        }
                        r[2].valueOrNull().let { it as List<*>? }?.takeIf { it.isNotEmpty() }?.let {
                            data.add(
                                it[0]
                            )
                        }
                        data.add(viewModel.constellationAction)
                        data.add(viewModel.lorvaNexAction)
                        data.add(BabyAction())
                        r[6].valueOrNull().let { it as List<*>? }?.takeIf { it.isNotEmpty() }?.let {
                            data.add(
                                it[0]
                            )
                        }
                        data
                    } else emptyList()
                    // The flag lets the receiver tell an empty category list caused by loading
                    // from a finished one.
                    val data = DiscoverUiData(
                        categoryList, list,
                        isLoading
                    )
                    collector.emit(data)
                }
            }
            1 -> {
                val categoryItems = ArrayList<Any?>()
                val bodyItems = ArrayList<Any?>()
                val hairItems = ArrayList<Any?>()
                val toolItems = ArrayList<Any?>()
                val bodySegItems = ArrayList<Any?>()
                val topCarousels = ArrayList<Any?>()
                response.let { r ->
                    if (r[10].valueOrNull()?.let { it as List<*> } != null) {
                        topCarousels.add(
                            AlleDorFourGridAction(
                            )
                        )
                        val actionList =
                            r[10].valueOrNull()?.let { it as List<*> }!!
                        topCarousels.addAll(actionList.subList(0, min(actionList.size, 3)))
                    }
                    // Every element of r[6]..r[9] must be an PrinoLiaAction. Only ready ones
                    // become tools, in source order.
                    r[6].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    toolItems.add(action)
                            }
                        }
                    r[7].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    toolItems.add(action)
                            }
                        }
                    r[8].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    toolItems.add(action)
                            }
                        }
                    r[9].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    toolItems.add(action)
                            }
                        }
                    // Unlike index 0, which uses only the first element, this branch turns every
                    // element of r[1] into a category item.
                    if (r[1].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        r[1].valueOrNull()?.let { it as List<*> }?.let {
                            categoryItems.addAll(
                                it
                            )
                        }
                    }
                    // Once loaded, r[4] must be non-empty here as well. The icon is set on the
                    // shared action object itself.
                    val bodyItem = r[4].valueOrNull()?.let { it as List<BaseAction> }?.get(0)
                    bodyItem?.iconIndex = R.mipmap.body_hair
                    bodyItem?.let {
                        bodyItems.add(
                            it
                        )
                    }
                    // The first element of r[0] gets a new icon in place and goes to bodyItems.
                    // The rest go to bodySegItems, behind bodySegAction and bodySegColorAction.
                    if (r[0].valueOrNull()?.let { it as Collection<*> }
                            .isNullOrEmpty().not()
                    ) {
                        r[0].valueOrNull()?.let { it as List<BaseAction> }?.apply {
                            val mBodyItem = get(0)
                            mBodyItem.iconIndex = R.mipmap.body_edit_body_shape
                            bodyItems.add(
                                mBodyItem
                            )
                            // With [a,b,c], bodySegItems becomes [bodySegAction,
                            // bodySegColorAction, b, c]. With only [a], subList(0, 1) keeps a, so
                            // a ends up in both bodyItems and bodySegItems.
                            bodySegItems.addAll(subList(if (size > 1) 1 else 0, size))
                            bodySegItems.add(0, viewModel.bodySegAction)
                            bodySegItems.add(1, this@ActionListBuilder.viewModel.bodySegColorAction)
                        }
                    }
                    // These two view-model actions come after the body items from r[4] and r[0],
                    // and before the hair entry added below.
                    bodyItems.add(viewModel.lorvaNexAction)
                    bodyItems.add(viewModel.constellationAction)
                    if (r[2].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        r[2].valueOrNull()?.let { it as List<*> }?.let {
                            hairItems.addAll(
                                it
                            )
                            // The hair shortcut in bodyItems is a clone, so its new icon leaves
                            // the instance in hairItems unchanged. The first element of r[2] must
                            // be a HairAction, or the cast fails.
                            val hairItem = it[0]
                            hairItem.apply {
                                (hairItem as HairAction).clone().apply {
                                    iconIndex = R.mipmap.hairstyle
                                    bodyItems.add(this)
                                }
                            }
                        }
                    }
                    // r[3] and r[5] are passed on as they are, and are null when those slots have
                    // no value.
                    val data = HomeUiData(
                        bodySegItems, categoryItems, hairItems,
                        r[3].valueOrNull()?.let { it as List<*> },
                        bodyItems,
                        r[5].valueOrNull()?.let { it as List<*> }, toolItems, topCarousels
                    )
                    collector.emit(data)
                }

            }
            else -> {
                val bodyItems = ArrayList<Any?>()
                val hairItems = ArrayList<Any?>()
                val headerCaroList = ArrayList<Any?>()
                val tools = ArrayList<Any?>()
                // This builds the same ready-tool list as index 1, but r[1] fills the header
                // carousel and r[10] is never read.
                response.let { r ->
                    r[6].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    tools.add(action)
                            }
                        }
                    r[7].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    tools.add(action)
                            }
                        }
                    r[8].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    tools.add(action)
                            }
                        }
                    r[9].valueOrNull()?.let { it as List<BaseAction?> }
                        ?.forEach { action ->
                            (action as PrinoLiaAction).apply {
                                if (ready)
                                    tools.add(action)
                            }
                        }
                    if (r[1].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        r[1].valueOrNull()?.let { it as List<*> }
                            ?.let {
                                headerCaroList.addAll(
                                    it
                                )
                            }
                    }
                    // Here the first element of r[0] is dropped only when there are at least two.
                    // [a,b,c] gives [bodySegAction, bodySegColorAction, b, c], and [a] gives
                    // [bodySegAction, bodySegColorAction, a].
                    if (r[0].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        r[0].valueOrNull()?.let { it as List<*> }?.apply {
                            bodyItems.addAll(
                                subList(if (size > 1) 1 else 0, size)
                            )
                            bodyItems.add(0, viewModel.bodySegAction)
                            bodyItems.add(1, this@ActionListBuilder.viewModel.bodySegColorAction)
                        }
                    }
                    // Hair items follow the same rule: [h1,h2] keeps only h2, while [h1] keeps h1.
                    if (r[2].valueOrNull()?.let { it as Collection<*> }.isNullOrEmpty().not()) {
                        r[2].valueOrNull()?.let { it as List<*> }?.apply {
                            hairItems.addAll(
                                subList(if (size > 1) 1 else 0, size)
                            )
                        }
                    }
                    val data = NewStateData(
                        hairItems,
                        r[3].valueOrNull()?.let { it as List<*> },
                        r[5].valueOrNull()?.let { it as List<*> },
                        tools, headerCaroList, bodyItems
                    )
                    collector.emit(data)
                }

            }
        }


    }
}
