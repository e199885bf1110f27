package app.alledor

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.GridLayoutBinding

/**
 * One AI-art style tile.
 */
class AlleDorActionViewHolder(val binding: GridLayoutBinding) : RecyclerView.ViewHolder(binding.group)
