/*
 * Backs a RecyclerView whose row layout depends on kind: kind 1 inflates a card row bound through
 * GridLayoutBinding and expects BaseAction items, and any other kind inflates FragmentFrameBinding
 * rows that show each item's text. setItems only replaces the list, so rows are redrawn on the
 * next notify, such as the one setSelectedPosition sends. The selection is a single index compared
 * at bind time. A click rebinds every row and then calls onItemSelected, which setOnItemSelected
 * wraps so the listener also gets the item.
 */
package app.lorvanex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.hair.HairHeaderViewHolder
import app.hair.HairItemViewHolder
import app.viewbinding.FragmentFrameBinding
import app.viewbinding.GridLayoutBinding
import coil.load
import com.dorlevan.cam.main.action.BaseAction

/**
 * The hair screen's lists. Kind 1 shows hair styles (actions, with their icon and name), kind 2
 * the style groups (their labels). One position is selected at a time; a tap selects it and
 * tells the listener.
 */
class PropAdapter(private val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until setItems, so getItemCount is 0 at first.
     */
    private var items: List<Any?> = emptyList()

    /**
     * The setter gets another JVM name because the explicit setSelectedPosition(Int) below would
     * otherwise clash with it; -1 matches no row.
     */
    @set:JvmName("assignSelectedPosition")
    var selectedPosition = -1

    /** Told the tapped position. */
    var onItemSelected: ((Int) -> Unit)? = null

    fun setItems(list: List<Any?>) {
        items = list
    }

    fun setOnItemSelected(listener: (Int, Any?) -> Unit) {
        // getOrNull passes null instead of throwing when the position is past the end of the
        // current list.
        onItemSelected = { position -> listener(position, items.getOrNull(position)) }
    }

    /** Highlights the position (-1 for none) without telling the listener. */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full rebind is needed because both the old and the new highlighted rows change.
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        setSelectedPosition(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (kind == 1) {
            val view = inflater.inflate(2131492983, parent, false)
            // Each child must exist in the layout, or the !! throws while the holder is created.
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296711)!!
            val title = ViewBindings.findChildViewById<View>(view, 2131297221)!!
            val selected = ViewBindings.findChildViewById<View>(view, 2131297237)!!
            val badge = ViewBindings.findChildViewById<View>(view, 2131297238)!!
            // The inflated root must be a CardView, or the cast fails.
            HairItemViewHolder(GridLayoutBinding(view as CardView, icon, title, selected, badge, 2))
        } else {
            HairHeaderViewHolder(FragmentFrameBinding.inflate(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // With selectedPosition -1, no row is selected.
        val selected = position == selectedPosition
        if (holder is HairItemViewHolder) {
            // Kind 1 lists must hold only BaseAction items, or this cast throws.
            val action = item as BaseAction
            // A null icon falls back to the preview image.
            holder.binding.icon.load(action.icon ?: action.preview)
            (holder.binding.topView as? TextView)?.text = action.name
            // INVISIBLE keeps the marker's space, so rows do not change size when the selection
            // moves.
            holder.binding.middleView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            // Entries that are not free show the VIP badge.
            holder.binding.bottomView.visibility = if (action.adjustable) View.INVISIBLE else View.VISIBLE
        } else if (holder is HairHeaderViewHolder) {
            (holder.binding.contentView as TextView).text = item?.toString() ?: ""
            // isSelected drives the text view's selector state for the highlighted group.
            holder.binding.contentView.isSelected = selected
        }
        holder.itemView.setOnClickListener {
            // The position is read at click time because rows can shift after binding; NO_POSITION
            // means the holder is being removed.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // The highlight is set first, so the listener already sees the new selectedPosition.
            setSelectedPosition(index)
            onItemSelected?.invoke(index)
        }
    }
}
