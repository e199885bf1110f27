package app.prinolia

import androidx.recyclerview.widget.j2_2
import app.viewbinding.PrinoLiaItemBinding

/**
 * Holds the binding for one item; its root view is what the base class receives.
 */
class PrinoLiaViewHolder(val binding: PrinoLiaItemBinding) :
    j2_2(binding.root)
