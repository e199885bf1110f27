/*
 * A RecyclerView view holder that keeps the item binding and uses its root as the item view.
 */
package app.prinolia

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.PrinoLiaItemBinding

class PrinoLiaViewHolder(val binding: PrinoLiaItemBinding) :
    RecyclerView.ViewHolder(binding.root)
