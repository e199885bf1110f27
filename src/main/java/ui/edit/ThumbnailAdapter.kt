/*
 * Shows a row of drawable thumbnails with one selected. Binding loads each resource ID with
 * rounded corners. A tap goes to ItemClickHandler, which sets selectedIndex, redraws all rows and
 * calls onSelected. Position 0 is laid out differently and is never drawn as selected.
 */
package ui.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.h_2
import androidx.recyclerview.widget.RecyclerView
import app.util.addClick
import app.util.dpToPx
import coil.load
import coil.transform.RoundedCornersTransformation
import com.dorlevan.cam.R
import app.viewbinding.SectionLayoutBinding

class ThumbnailAdapter : RecyclerView.Adapter<ThumbnailViewHolder>() {

    /**
     * Holds drawable resource IDs, one per row. Replacing the list does not redraw by itself.
     */
    var items = listOf<Int>()
    var selectedIndex = 0
    var onSelected: (Int) -> Unit = {}
    /**
     * Holds the scale type the layout gives the image, saved on the first bind before position 0
     * changes it, so recycled views can be reset.
     */
    private var defaultScaleType: ImageView.ScaleType? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val resId = items[position]

        val defaultType = defaultScaleType
            ?: (holder.binding.sideView as AppCompatImageView).scaleType.also { defaultScaleType = it }
        // Position 0 uses CENTER. Other rows must set the saved type back, because their view may
        // have been used at position 0 before.
        if (position == 0) {
            (holder.binding.sideView as AppCompatImageView).scaleType = ImageView.ScaleType.CENTER
        } else {
            (holder.binding.sideView as AppCompatImageView).scaleType = defaultType
        }

        (holder.binding.sideView as AppCompatImageView).load(resId) {
            transformations(
                RoundedCornersTransformation(
                    radius = 4.dpToPx()
                )
            )
            // Asks Coil not to use hardware bitmaps for this image.
            allowHardware(false)
        }

        (holder.binding.sideView as AppCompatImageView).addClick(ItemClickHandler(this, position, 0))

        // 控制选中样式
        if (position == selectedIndex && position != 0) {
            (holder.binding.bottomView as AppCompatImageView).visibility = View.VISIBLE
            (holder.binding.sideView as AppCompatImageView).alpha = 0.6f
        } else {
            (holder.binding.bottomView as AppCompatImageView).visibility = View.GONE
            (holder.binding.sideView as AppCompatImageView).alpha = 1f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.sectionlayout, parent, false)
        // id follows the ID being looked up, so the exception names the first missing child.
        var id = 2131296650
        val firstImage = h_2.findViewInChildren(view, 2131296650) as AppCompatImageView?
        if (firstImage != null) {
            id = 2131296672
            val secondImage = h_2.findViewInChildren(view, 2131296672) as AppCompatImageView?
            if (secondImage != null) {
                id = 2131296683
                val ivImg = h_2.findViewInChildren(view, 2131296683) as AppCompatImageView?
                if (ivImg != null) {
                    val binding = SectionLayoutBinding(view as FrameLayout, firstImage, secondImage, ivImg, 2)
                    return ThumbnailViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
