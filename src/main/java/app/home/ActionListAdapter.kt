/*
 * Turns a list of actions into square preview images built in code, each 96 dp with an 8 dp end
 * margin. Binding loads each action's preview with Coil and sets a tap handler that logs a home
 * click event, then starts FuncActivity for that action.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.logEvent
import app.util.dpToPxInt
import coil.load
import com.dorlevan.cam.activity.FuncActivity
import com.dorlevan.cam.main.action.BaseAction

/**
 * One row of the home list: each action shows its preview image and opens its function screen
 * when tapped.
 */
class ActionListAdapter(private val items: List<*>) : RecyclerView.Adapter<ActionListAdapter.Holder>() {

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = 96.dpToPxInt()
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply {
                marginEnd = 8.dpToPxInt()
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return Holder(imageView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Items are typed as List<*>, so any element that is not a BaseAction throws
        // ClassCastException here.
        val action = items[position] as BaseAction
        holder.imageView.load(action.preview)
        holder.imageView.setOnClickListener {
            logEvent(action, "c000_home_function", "home")
            FuncActivity.start(it.context, action, "home")
        }
    }
}
