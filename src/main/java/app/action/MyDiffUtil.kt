package app.action

import androidx.recyclerview.widget.DiffUtil
import app.ui.DiscoverAdapterData

/**
 * Discover rows are the same item when they hold the same action key, and unchanged when the
 * action and both media paths are equal.
 */
object MyDiffUtil : DiffUtil.ItemCallback<DiscoverAdapterData>() {
    override fun areItemsTheSame(oldItem: DiscoverAdapterData, newItem: DiscoverAdapterData): Boolean =
        oldItem.action.key == newItem.action.key

    override fun areContentsTheSame(oldItem: DiscoverAdapterData, newItem: DiscoverAdapterData): Boolean =
        oldItem == newItem
}
