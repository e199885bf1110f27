/*
 * Shows edit actions as a grid where each cell has two stacked copies of the same picture, an
 * optional name and a recently-used marker. ListAdapter diffs lists with DiffCallbacks.ACTION.
 * updateSelection rebinds the old and new cells so onBindViewHolder swaps which copy is visible,
 * and taps go through ActionClickHandler to onItemClick.
 */
package ui.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.addClick
import app.util.dimen
import coil.load
import coil.transform.RoundedCornersTransformation
import com.dorlevan.cam.R
import app.viewbinding.GridLayoutBinding
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.SwapAction
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import com.dorlevan.cam.widget.AppCompatRobotoTextView
import ui.diff.DiffCallbacks

class ActionAdapter(val onItemClick: (Int, BaseAction) -> Unit) :
    ListAdapter<BaseAction, RecyclerView.ViewHolder>(DiffCallbacks.ACTION) {
    /**
     * -1 means no cell is selected. The value is compared with the bound position to choose which
     * of the two images shows.
     */
    var selectedPosition = -1

    /**
     * The latest server answer of the edit screen.
     */
    var report: BaseResponseBean? = null

    /**
     * Only stores the response; no rows are rebound.
     */
    fun updateReport(report: BaseResponseBean?) {
        this.report = report
    }

    /**
     * Rebinds both the previous and the new row so the highlight moves; for example, going from 2
     * to 5 redraws rows 2 and 5.
     */
    fun updateSelection(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(selectedPosition)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        val item = getItem(position)
        (holder.binding.icon.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            if (item is SwapAction) "3:4" else "1:1"
        ((holder.binding.topView as AppCompatImageView).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            if (item is SwapAction) "3:4" else "1:1"
        // Body-segmentation and funny-face actions show their icon, and every other action shows
        // its preview.
        val icon = if (item is BodySegAction || item is FunnyFaceAction) {
            item.icon
        } else {
            item.preview
        }
        // Both views get the same picture, corners and placeholder, so the selected and unselected
        // states differ only in which view is shown.
        holder.binding.icon.run {
            load(icon) {
                transformations(RoundedCornersTransformation(R.dimen.round_corner_two.dimen))
                placeholder(2131231232)
            }
        }
        (holder.binding.topView as AppCompatImageView).run {
            load(icon) {
                placeholder(2131231232)
                transformations(RoundedCornersTransformation(R.dimen.round_corner_two.dimen))
            }
        }
        val tvName = holder.binding.bottomView as AppCompatRobotoTextView
        // The name label is shown only for aging and body-segmentation actions.
        tvName.visibility = if (item is AgingAction || item is BodySegAction) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvName.text = item.title
        // The selected row hides icon, with INVISIBLE keeping its space, and shows topView. Other
        // rows do the reverse.
        if (selectedPosition == position) {
            holder.binding.icon.visibility = View.INVISIBLE
            (holder.binding.topView as AppCompatImageView).visibility = View.VISIBLE
        } else {
            holder.binding.icon.visibility = View.VISIBLE
            (holder.binding.topView as AppCompatImageView).visibility = View.INVISIBLE
        }
        // The handler captures this bind's position, so a click reports the position the row had
        // when it was last bound.
        holder.binding.icon.addClick(ActionClickHandler(item, this, position, 0))
        (holder.binding.middleView as ImageView).visibility = if (item.isRecentlyUsed) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Looks up the four children in order. id always holds the ID being looked up, so the
     * exception names the first one missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.grid_layout, parent, false)
        var id = 2131296683
        val ivImg = h_2.findViewInChildren(view, 2131296683) as AppCompatImageView?
        if (ivImg != null) {
            id = 2131296688
            val ivImgSel = h_2.findViewInChildren(view, 2131296688) as AppCompatImageView?
            if (ivImgSel != null) {
                id = 2131296707
                val ivNew = h_2.findViewInChildren(view, 2131296707) as ImageView?
                if (ivNew != null) {
                    id = 2131297184
                    val tvName = h_2.findViewInChildren(view, 2131297184) as AppCompatRobotoTextView?
                    if (tvName != null) {
                        val binding = GridLayoutBinding(view as ConstraintLayout, ivImg, ivImgSel, ivNew, tvName, 0)
                        return BindingViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
