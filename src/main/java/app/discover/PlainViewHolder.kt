package app.discover

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.PrinoLiaItemBinding

/**
 * This holder keeps only the binding. Its root becomes the holder's itemView.
 */
class PlainViewHolder(val binding: PrinoLiaItemBinding) : RecyclerView.ViewHolder(binding.root)
