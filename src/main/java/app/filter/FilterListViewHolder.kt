package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FilterListItemBinding

/**
 * Holder for FilterListAdapter rows; onBindViewHolder reads every view its binding holds.
 */
class FilterListViewHolder(val binding: FilterListItemBinding) : RecyclerView.ViewHolder(binding.root)
