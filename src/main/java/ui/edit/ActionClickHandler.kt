/*
 * Forwards a click to an adapter callback, and type decides how first and second are cast.
 */
package ui.edit

import android.view.View
import analytics.trackAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import app.filter.MixedItemAdapter

/**
 * Handles clicks for two adapters. Type 0 expects a BaseAction and its ActionAdapter. Any other
 * type expects a MixedItemAdapter and an PrinoLiaAction.
 */
class ActionClickHandler(
    private val first: Any?,
    private val second: Any?,
    private val position: Int,
    private val type: Int
) : (View) -> Unit {

    fun onClick(view: View) {
        when (type) {
            0 -> {
                val action = first as BaseAction
                // The analytics event is sent before onItemClick runs.
                trackAction(action, "c000_material_edit_exit", null)
                (second as ActionAdapter).onItemClick.invoke(position, action)
            }
            else -> {
                val adapter = first as MixedItemAdapter
                val listener = adapter.onItemClick
                // The listener, if any, runs before the item's recent flag is cleared and the
                // selection moves.
                listener?.invoke(second as PrinoLiaAction, position)
                (second as PrinoLiaAction).isRecentlyUsed = false
                adapter.selectedPosition = position
                // A full redraw refreshes the old and new selected cells and the cleared marker.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Lets an instance be passed wherever a (View) -> Unit click lambda is expected.
     */
    override operator fun invoke(view: View) {
        onClick(view)
    }
}
