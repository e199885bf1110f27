/*
 * Binds a RecyclerView supplied by the layout binding as the item view.
 */
package album

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.RecyclerLayoutBinding

class GroupViewHolder(val binding: RecyclerLayoutBinding) :
    RecyclerView.ViewHolder(binding.group as RecyclerView)
