/*
 * Holds one wheel row's ContainerLayoutBinding, whose layout becomes the item view.
 */
package app.constellation

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ContainerLayoutBinding

class ConstellationItemHolder(val binding: ContainerLayoutBinding) : RecyclerView.ViewHolder(binding.layout)
