/*
 * Shows a list of actions in a RecyclerView, where each row has an image loaded by Coil, a title
 * and an outline overlay. onCreateViewHolder inflates the row layout and wires its children into a
 * GridLayoutBinding. If a child is absent, it fails at once with the resource name of the first
 * missing one. onBindViewHolder fills that binding from items[position]. The owner sets items,
 * selectedPosition and onItemClick, and the adapter never changes them itself.
 */
package app.alledor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.widget.AppCompatRobotoMediumTextView
import app.storage.LambdaDispatcher
import app.util.dpToPx
import app.viewbinding.GridLayoutBinding
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import drawable.ButtonDrawable

class AlleDorActionAdapter : RecyclerView.Adapter<AlleDorActionViewHolder>() {

    /**
     * Every element must be an AlleDorAction, or binding throws ClassCastException.
     */
    var items: List<Any> = mutableListOf()

    /**
     * Position of the row whose overlay is visible. Assigning it rebinds nothing, so only rows
     * bound afterwards see the new value.
     */
    var selectedPosition: Int = 0

    var onItemClick: (BaseAction) -> Unit = { LambdaDispatcher.baseActionIgnorer(it) }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * missingId is advanced just before each lookup, so on failure it holds the ID of the first
     * child not found. For example, if icon is found but topView is not, the message names
     * 2131297221.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlleDorActionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492983, parent, false)
        var missingId = 2131296711
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296711)
        if (icon != null) {
            missingId = 2131297221
            val topView = ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297221)
            if (topView != null) {
                missingId = 2131297237
                val firstOverlay = ViewBindings.findChildViewById<View>(view, 2131297237)
                if (firstOverlay != null) {
                    missingId = 2131297238
                    val secondOverlay = ViewBindings.findChildViewById<View>(view, 2131297238)
                    if (secondOverlay != null) {
                        // The inflated root must be a CardView, or this cast throws
                        // ClassCastException.
                        val binding = GridLayoutBinding(view as CardView, icon, topView, firstOverlay, secondOverlay, 2)
                        return AlleDorActionViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: AlleDorActionViewHolder, position: Int) {
        val data = items[position] as AlleDorAction
        with(holder.binding) {
            val imageLoader = icon.context.imageLoader
            val request = ImageRequest.Builder(icon.context)
            request.data(data.resultPath)
            request.target(icon)
            request.transformations(RoundedCornersTransformation(2.dpToPx()))
            imageLoader.enqueue(request.build())
            (topView as AppCompatRobotoMediumTextView).text = data.title
            (topView as AppCompatRobotoMediumTextView).setSelect(true)
            // The listener captures this bind's data, so a recycled row reports the action it was
            // most recently bound to.
            group.setOnClickListener {
                onItemClick(data)
            }
            // INVISIBLE still keeps the overlay's layout space. For example, with selectedPosition
            // 0, the row at position 3 gets INVISIBLE.
            middleView.visibility = if (selectedPosition != position) View.INVISIBLE else View.VISIBLE
            // A new drawable is built on every bind, with a transparent fill, a 2dp white stroke
            // and 2dp corners.
            val background = ButtonDrawable()
            background.setFillColor("#00ffffff")
            background.setStrokeWidth(2.dpToPx())
            background.cornerRadius = 2.dpToPx()
            background.setStrokeColor("#ffffff")
            background.hasStroke = true
            middleView.background = background
        }
    }
}
