/*
 * Shows a list of Filter entries, each with a rounded preview image loaded through Coil and its
 * name. onCreateViewHolder inflates one row layout and checks that every required child view is
 * present. It wraps some of those views in a FilterListItemBinding held by a FilterListViewHolder.
 * onBindViewHolder reads items, selectedIndex, showNumber and selectedNumber, so the caller sets
 * items before the list is laid out and changes those fields before asking for a rebind. Only the
 * row at selectedIndex drops its cover and shows either its number or its icon.
 */
package app.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FilterListItemBinding
import com.dorlevan.cam.fragment.filter2.Filter
import com.dorlevan.cam.widget.DownloadView
import app.lorvanex.ItemClickListener
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

class FilterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((Int) -> Unit)? = null
    /**
     * -1 matches no position, so with this default every row keeps its cover and hides both the
     * icon and the number.
     */
    var selectedIndex = -1
    /**
     * Text for the selected row's number field when showNumber is true; it is turned into a string
     * at bind time.
     */
    var selectedNumber = 0
    var showNumber = false
    /**
     * Must be assigned before the RecyclerView calls getItemCount, since reading a lateinit
     * property that was never set throws.
     */
    lateinit var items: List<Filter>
    /**
     * One transformation instance is shared by every preview request and rounds the corners with a
     * radius of 4f.
     */
    val cornerTransform = RoundedCornersTransformation(4f)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates the row layout without attaching it; RecyclerView attaches the holder's view
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(2131492973, parent, false)
        // missingId always holds the ID being looked up at that moment, so when a lookup returns
        // null the exception names that exact view. For example, if 2131296683 is absent, the
        // chain stops with missingId still set to 2131296683.
        var missingId = 2131296657
        // Some lookups only prove that a view exists and are not passed to the binding, yet a
        // missing one still makes row creation fail.
        if ((h_2.findViewInChildren(view, 2131296657) as DownloadView?) != null) {
            missingId = 2131296668
            if ((h_2.findViewInChildren(view, 2131296668) as ImageView?) != null) {
                missingId = 2131296682
                val ivIcon = h_2.findViewInChildren(view, 2131296682) as AppCompatImageView?
                if (ivIcon != null) {
                    missingId = 2131296683
                    val ivImg = h_2.findViewInChildren(view, 2131296683) as ImageView?
                    if (ivImg != null) {
                        missingId = 2131296707
                        if ((h_2.findViewInChildren(view, 2131296707) as ImageView?) != null) {
                            missingId = 2131296753
                            if ((h_2.findViewInChildren(view, 2131296753) as ImageView?) != null) {
                                missingId = 2131297184
                                val tvName = h_2.findViewInChildren(view, 2131297184) as TextView?
                                if (tvName != null) {
                                    missingId = 2131297188
                                    val tvNum = h_2.findViewInChildren(view, 2131297188) as TextView?
                                    if (tvNum != null) {
                                        missingId = 2131297207
                                        if ((h_2.findViewInChildren(view, 2131297207) as TextView?) != null) {
                                            missingId = 2131297240
                                            val vCover = h_2.findViewInChildren(view, 2131297240) as View?
                                            if (vCover != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // layout's root element must be of that type or the
                                                // cast throws ClassCastException.
                                                val binding = FilterListItemBinding(
                                                    view as ConstraintLayout,
                                                    ivIcon,
                                                    ivImg,
                                                    tvName,
                                                    tvNum,
                                                    vCover
                                                )
                                                return FilterListViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric ID into a readable
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        // This cast holds because onCreateViewHolder only ever creates FilterListViewHolder.
        val vh = holder as FilterListViewHolder
        val ivImg = vh.binding.ivImg
        val imageLoader = ivImg.context.imageLoader
        // Coil loads the preview asynchronously into ivImg and applies the shared corner
        // transformation, so the image appears after this method returns.
        val request = ImageRequest.Builder(ivImg.context)
        request.data(item.previewImageId)
        request.target(ivImg)
        request.transformations(cornerTransform)
        imageLoader.enqueue(request.build())
        vh.binding.tvName.text = item.name
        // position is passed as it is at bind time; if rows move without a rebind, the listener
        // still holds the old index.
        vh.binding.root.setOnClickListener(ItemClickListener(this, position, 2))
        // Only the selected row hides its cover. For example, with selectedIndex 2, row 2 is drawn
        // uncovered while rows 0, 1 and 3 keep the cover visible.
        vh.binding.vCover.visibility = if (selectedIndex == position) View.GONE else View.VISIBLE
        val ivIcon = vh.binding.ivIcon
        val tvNum = vh.binding.tvNum
        // Every branch sets both views because holders are recycled; otherwise a holder that
        // showed a number for the selected row would keep showing it when rebound to an unselected
        // row.
        if (selectedIndex == position) {
            // 判断是否显示数字
            if (showNumber) {
                ivIcon.visibility = View.GONE
                tvNum.visibility = View.VISIBLE
                // For example, selectedNumber 3 shows the text "3".
                tvNum.text = selectedNumber.toString()
            } else {
                ivIcon.visibility = View.VISIBLE
                tvNum.visibility = View.GONE
            }
        } else {
            ivIcon.visibility = View.GONE
            tvNum.visibility = View.GONE
        }
    }


}
