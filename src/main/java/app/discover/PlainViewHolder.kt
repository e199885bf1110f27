/*
 * Holds an inflated preview item binding and uses its root as the item view.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemPreviewBinding

class PlainViewHolder(val binding: ItemPreviewBinding) : RecyclerView.ViewHolder(binding.root)
