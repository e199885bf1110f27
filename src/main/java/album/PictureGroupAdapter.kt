/*
 * Shows a list of AlbumBean groups, each row holding its own nested RecyclerView of pictures.
 * Clicks from the inner PictureAdapter are forwarded to the outer listener.
 */
package album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alledor.SpacingItemDecoration
import app.viewbinding.RecyclerLayoutBinding

class PictureGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<AlbumBean> = emptyList()
    var listener: (PictureBean) -> Any? = { }
    /**
     * One decoration instance is shared by every row's inner list.
     */
    val spacingDecoration = SpacingItemDecoration(1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with attachToRoot false, so the RecyclerView adapter attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(2131492961, parent, false)
            ?: throw NullPointerException("rootView")
        val binding = RecyclerLayoutBinding(view as RecyclerView, 1)
        return GroupViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupHolder = holder as GroupViewHolder
        val data = items[position].images
        // A new inner adapter is built on every bind. The lambda reads this.listener at click
        // time, so a listener assigned after binding still receives clicks.
        val adapter = PictureAdapter(data,
            { picture ->
                this.listener(picture)
            })

        (groupHolder.binding.group as RecyclerView).apply {
            setAdapter(adapter)
            // A span count of 1 lays pictures out in a single column.
            layoutManager = GridLayoutManager(context, 1)
            // recycled holders already carry the decoration
            if (itemDecorationCount == 0) {
                // Without this guard, a rebound row would gain another decoration and its spacing
                // would grow each time.
                addItemDecoration(spacingDecoration)
            }
        }
    }
}
