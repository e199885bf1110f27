/*
 * Holds the FrameSwitchBinding so binders can reach the banner view.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FrameSwitchBinding

class BannerHolder(val binding: FrameSwitchBinding) : RecyclerView.ViewHolder(binding.root)
