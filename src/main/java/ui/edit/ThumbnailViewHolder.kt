/*
 * Keeps the SectionLayoutBinding and gives its FrameLayout root to RecyclerView.
 */
package ui.edit

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.SectionLayoutBinding

class ThumbnailViewHolder(val binding: SectionLayoutBinding) :
    RecyclerView.ViewHolder(binding.root as FrameLayout)
