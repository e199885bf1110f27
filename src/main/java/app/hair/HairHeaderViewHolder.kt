/*
 * RecyclerView holder whose item view is the binding's frame view.
 */
package app.hair

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FragmentFrameBinding

class HairHeaderViewHolder(val binding: FragmentFrameBinding) : RecyclerView.ViewHolder(binding.frame)
