/*
 * Feeds a RecyclerView an effectively endless list that cycles through a 12-entry items list, and
 * gives the row at selectedIndex a glow in shadowColor. ConstellationDialogFragment sets both
 * fields and starts the list near its middle so it can scroll either way.
 */
package app.constellation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ContainerLayoutBinding
import com.dorlevan.cam.widget.YouSheBiaoTiHeiTextView

class ConstellationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var shadowColor: Int = 0

    var items: List<CharSequence> = emptyList()

    /**
     * Starts two rows past the middle: Int.MAX_VALUE / 2 + 2 = 1073741825, and 1073741825 % 12 =
     * 5, so entry 5 glows until this value is changed.
     */
    var selectedIndex = Int.MAX_VALUE / 2 + 2


    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    /**
     * items must hold at least 12 entries, or position % 12 runs past its end.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The endless list repeats the 12 entries.
        ((holder as ConstellationItemHolder).binding.contentView as YouSheBiaoTiHeiTextView).setText(items[position % 12])

        // Both branches set the shadow because holders are recycled, and a reused view would
        // otherwise keep an earlier row's glow.
        if (selectedIndex == position) {
            (holder.binding.contentView as YouSheBiaoTiHeiTextView).setShadowLayer(10f, 0f, 0f, shadowColor)
        } else {
            (holder.binding.contentView as YouSheBiaoTiHeiTextView).setShadowLayer(0f, 0f, 0f, 0)
        }
        holder.binding.root.setOnClickListener { }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(2131492967, parent, false)
        val contentView = androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(root, 2131297150) as YouSheBiaoTiHeiTextView?
        if (contentView == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131297150))
        }
        return ConstellationItemHolder(ContainerLayoutBinding(root as ConstraintLayout, contentView, 1))
    }

}
