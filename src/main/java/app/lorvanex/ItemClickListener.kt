package app.lorvanex

import android.view.View
import app.filter.FilterListAdapter
import app.filter.MixedItemAdapter

/**
 * Row click of the filter lists. kind 1: a MixedItemAdapter row in filter mode, whose callback is
 * downloadingActions; kind 2: a FilterListAdapter row, which becomes the selected one.
 */
class ItemClickListener(
    private val adapter: Any,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val mixed = adapter as MixedItemAdapter
                mixed.selectedPosition = position
                (mixed.downloadingActions as (Any?) -> Any?).invoke(position)
            }
            else -> {
                val list = adapter as FilterListAdapter
                list.selectedIndex = position
                list.notifyDataSetChanged()
                list.onItemClick?.invoke(position)
            }
        }
    }
}
