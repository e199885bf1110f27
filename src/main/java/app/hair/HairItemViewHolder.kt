/*
 * RecyclerView holder whose item view is the binding's root view.
 */
package app.hair

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.GridLayoutBinding

class HairItemViewHolder(val binding: GridLayoutBinding) : RecyclerView.ViewHolder(binding.root)
