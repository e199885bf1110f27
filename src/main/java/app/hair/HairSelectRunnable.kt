/*
 * Posted to a list view, it selects one action in one adapter. caseId 0 looks the action up in the
 * item list by id, and any other caseId looks up its label in the header list.
 */
package app.hair

import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.HairAction

class HairSelectRunnable(
    val fragment: HairFragment,
    val action: BaseAction?,
    val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                val adapter = fragment.hairAdapter
                val hairAction = action as HairAction
                // Matching on id finds an item even when it is a different instance. No match, or
                // a null list, gives -1.
                val position =
                    (fragment.viewModel.itemsState.value as List<*>?)?.indexOfFirst { item -> (item as HairAction).id == hairAction.id } ?: -1
                adapter.selectPosition(position)
            }

            else -> {
                val adapter = fragment.styleAdapter
                val hairAction = action as HairAction
                val position =
                    (fragment.viewModel.headersState.value as List<*>?)?.indexOf(hairAction.label) ?: -1
                adapter.selectPosition(position)
            }
        }
    }
}
