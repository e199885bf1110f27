/*
 * Holds a SectionLayoutBinding so the filter mode of MixedItemAdapter can reach each row's views.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.SectionLayoutBinding

class FilterItemViewHolder(val binding: SectionLayoutBinding) : RecyclerView.ViewHolder(binding.root)
