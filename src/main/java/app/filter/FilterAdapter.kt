/*
 * Shows a list of text labels in a RecyclerView, one inflated frame per item. The label at
 * selectedPosition is drawn bold in the read_more color and the others in a dimmed white. Clicks
 * only report the position through onItemClick. The adapter never changes selectedPosition itself,
 * so a new highlight appears only after the field is set and the rows are rebound.
 */
package app.filter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.appContext
import app.viewbinding.FragmentFrameBinding
import com.dorlevan.cam.R

class FilterAdapter(val items: List<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the position captured when the row was bound; while null, clicks do nothing.
     */
    var onItemClick: ((Int) -> Unit)? = null

    /**
     * Compared with each position as it binds; the default 0 highlights the first label.
     */
    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilterViewHolder(FragmentFrameBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filterViewHolder = holder as FilterViewHolder
        (filterViewHolder.binding.contentView as TextView).text = items[position]
        // A recycled holder gets a new listener on every bind, so the reported position always
        // matches its current label.
        filterViewHolder.binding.frame.setOnClickListener { onItemClick?.invoke(position) }
        // Both branches set color and typeface because a recycled view keeps whatever styling its
        // previous row left on it.
        if (selectedPosition == position) {
            (filterViewHolder.binding.contentView as TextView).setTextColor(
                appContext().resources.getColor(
                    R.color.read_more,
                    null
                )
            )
            (filterViewHolder.binding.contentView as TextView).typeface = Typeface.DEFAULT_BOLD
        } else {
            (filterViewHolder.binding.contentView as TextView).setTextColor(Color.parseColor("#99ffffff"))
            (filterViewHolder.binding.contentView as TextView).typeface = Typeface.DEFAULT
        }
    }

    override fun getItemCount(): Int = items.size
}
