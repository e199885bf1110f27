/*
 * Holds a frame binding so the adapter can reach the frame and its content view.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FragmentFrameBinding

class FilterViewHolder(val binding: FragmentFrameBinding) : RecyclerView.ViewHolder(binding.frame)
