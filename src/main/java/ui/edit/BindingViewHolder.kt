/*
 * Holds a GridLayoutBinding so RecyclerView can recycle its root view.
 */
package ui.edit

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.GridLayoutBinding

class BindingViewHolder(val binding: GridLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)
