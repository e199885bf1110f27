/*
 * Shows either filter entries or image-seg actions, chosen once by the type passed to the
 * constructor, and every method branches on that value. Any value other than TYPE_FILTER takes the
 * image-seg layout, holder and bind path. In filter mode, items holds Filter objects and
 * checkedMap marks by name which rows show their marker. In image-seg mode, items holds
 * PrinoLiaAction objects, selectedPosition enlarges one preview and downloadingActions lists the
 * actions whose progress circle spins. onCreateViewHolder checks the required child views and
 * builds the matching binding and holder, and onBindViewHolder casts the holder and the item back
 * to those types.
 */
package app.filter

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.PrinoLiaItemBinding
import app.viewbinding.SectionLayoutBinding
import com.dorlevan.cam.fragment.filter2.Filter
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.widget.DownloadView
import app.lorvanex.ItemClickListener
import coil.imageLoader
import coil.request.ImageRequest
import app.util.addClick
import app.util.dpToPx
import app.storage.LambdaDispatcher
import ui.edit.ActionClickHandler
import app.prinolia.PrinoLiaViewHolder
import app.ui.AnimatorUpdateHandler

class MixedItemAdapter(
    val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two values accepted for type; any other value takes the image-seg branches in
     * onCreateViewHolder and onBindViewHolder.
     */
    companion object {
        const val TYPE_FILTER = 0
        const val TYPE_IMAGE_SEG = 1
    }

    /**
     * Holds Filter objects in filter mode and PrinoLiaAction objects in image-seg mode; bind casts
     * each element to that type. In image-seg mode it stays empty until the caller assigns it.
     */
    var items: List<Any> = ArrayList()

    /**
     * Name-keyed flags used in filter mode. The field stays null in image-seg mode, where bind
     * never reads it. A name with no entry counts as unchecked.
     */
    var checkedMap: HashMap<String, Boolean>? = null

    /**
     * Image-seg mode only: the row drawn at 68dp instead of 60dp. It defaults to 0, so the first
     * row starts enlarged.
     */
    var selectedPosition: Int = 0

    // Holds the downloading actions in image-seg mode, a callback otherwise
    var downloadingActions: Any = ArrayList<PrinoLiaAction>()

    /**
     * Filter mode: the intensity slider's value and whether it is being dragged.
     */
    var progress: Int = 0
    var isTracking: Boolean = false

    /**
     * Image-seg mode: called with the tapped action and its position.
     */
    var onItemClick: ((PrinoLiaAction, Int) -> Unit)? = null

    /**
     * Image-seg mode keeps the field initialisers. Every other type swaps in an empty list, an
     * empty checkedMap and the LambdaDispatcher value for downloadingActions, which is why
     * filter-mode bind can read checkedMap with !!.
     */
    init {
        if (type != TYPE_IMAGE_SEG) {
            items = emptyList()
            checkedMap = HashMap<String, Boolean>()
            downloadingActions = LambdaDispatcher.intConsumerC
        }
    }

    /**
     * Every branch returns items.size, so the count follows the current list and not the mode.
     */
    override fun getItemCount(): Int {
        return when (type) {
            TYPE_FILTER -> {
                items.size
            }

            TYPE_IMAGE_SEG -> {
                items.size
            }

            else -> {
                items.size
            }
        }
    }

    /**
     * viewType is not consulted; the holder kind follows type alone, and that is what lets
     * onBindViewHolder cast without checking.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        when (type) {
            TYPE_FILTER -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492972, parent, false)
                // missingId starts at the image's ID because that is the next lookup once the dot
                // is found. It switches to the dot's ID only when the dot itself is missing, and
                // to the name view's ID just before that lookup.
                var missingId = 2131296683
                val dot = h_2.findViewInChildren(view, 2131296507) as View?
                if (dot != null) {
                    val ivImg = h_2.findViewInChildren(view, 2131296683) as ImageView?
                    if (ivImg != null) {
                        missingId = 2131297184
                        val bottomView = h_2.findViewInChildren(view, 2131297184) as TextView?
                        if (bottomView != null) {
                            // The root cast requires the layout's root element to be a
                            // LinearLayoutCompat.
                            val binding = SectionLayoutBinding(view as LinearLayoutCompat, dot, ivImg, bottomView)
                            return FilterItemViewHolder(binding)
                        }
                    }
                } else {
                    missingId = 2131296507
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492980, parent, false)
                // All six views found here go into the binding. The first null stops the chain
                // with missingId naming that view; for example, a missing 2131296707 ends with
                // that ID in the message.
                var missingId = 2131296657
                val ivCircle = h_2.findViewInChildren(view, 2131296657) as DownloadView?
                if (ivCircle != null) {
                    missingId = 2131296668
                    val ivDownload = h_2.findViewInChildren(view, 2131296668) as ImageView?
                    if (ivDownload != null) {
                        missingId = 2131296683
                        val ivImg = h_2.findViewInChildren(view, 2131296683) as ImageView?
                        if (ivImg != null) {
                            missingId = 2131296707
                            val ivNew = h_2.findViewInChildren(view, 2131296707) as ImageView?
                            if (ivNew != null) {
                                missingId = 2131296753
                                val ivVip = h_2.findViewInChildren(view, 2131296753) as ImageView?
                                if (ivVip != null) {
                                    missingId = 2131297207
                                    val tvSize = h_2.findViewInChildren(view, 2131297207) as TextView?
                                    if (tvSize != null) {
                                        // The root must be a ConstraintLayout; bind also casts
                                        // ivImg's layout params to ConstraintLayout.LayoutParams,
                                        // so the image must be a direct child of it.
                                        val binding = PrinoLiaItemBinding(
                                            view as ConstraintLayout,
                                            ivCircle,
                                            ivDownload,
                                            ivImg,
                                            ivNew,
                                            ivVip,
                                            tvSize
                                        )
                                        return PrinoLiaViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            TYPE_FILTER -> {
                val vh = holder as FilterItemViewHolder
                // These casts hold only while items contains Filter objects in filter mode; a
                // PrinoLiaAction here throws ClassCastException.
                val item = items[position] as Filter
                val ivImg = vh.binding.sideView as ImageView
                val imageLoader = ivImg.context.imageLoader
                val request = ImageRequest.Builder(ivImg.context)
                request.data(item.previewImageId)
                request.target(ivImg)
                // The preview loads asynchronously, so the row can appear before its image does.
                imageLoader.enqueue(request.build())
                (vh.binding.bottomView as TextView).text = item.name
                // 只有被选中的可见
                vh.binding.topView.visibility =
                    if (checkedMap!![item.name] ?: false) View.VISIBLE else View.INVISIBLE
                // position is captured as it is at this bind and passed with the constant 1.
                vh.binding.root.setOnClickListener(ItemClickListener(this, position, 1))
            }

            else -> {
                val vh = holder as PrinoLiaViewHolder
                // Holds only while items contains PrinoLiaAction objects, which the caller must
                // assign because the list starts empty in this mode.
                val item = items[position] as PrinoLiaAction
                val ivImg = vh.binding.ivImg
                val imageLoader = ivImg.context.imageLoader
                val request = ImageRequest.Builder(ivImg.context)
                request.data(item.icon)
                request.target(ivImg)
                // The request decodes at 60dp square even for the selected row shown at 68dp, so
                // the enlarged preview is scaled up from the same bitmap size.
                val sizePx = 60.dpToPx().toInt()
                request.size(sizePx, sizePx)
                // Turns off hardware bitmaps, so the decoded bitmap stays in ordinary memory and
                // can be read in software.
                request.allowHardware(false)
                imageLoader.enqueue(request.build())
                // The handler gets the item and the position as they are at this bind, along with
                // the constant 1.
                vh.binding.root.addClick(ActionClickHandler(this, item, position, 1))
                // 选中后变大
                val imgSize = (if (position == selectedPosition) {
                    68.dpToPx() // 选中时
                } else {
                    60.dpToPx()  // 未选中时
                }).toInt()
                // Width and height are written on every bind, so a recycled holder that was
                // enlarged shrinks back to 60dp. Reassigning layoutParams makes the view lay
                // itself out again.
                val imgParams = vh.binding.ivImg
                    .layoutParams as ConstraintLayout.LayoutParams
                imgParams.height = imgSize
                imgParams.width = imgSize
                vh.binding.ivImg.layoutParams = imgParams
                // The VIP badge shows for actions that are not adjustable.
                vh.binding.ivVip.visibility =
                    if (!item.adjustable) View.VISIBLE else View.GONE
                // Membership uses PrinoLiaAction equality. The cast holds only while
                // downloadingActions is the image-seg list.
                val hasDownload = (downloadingActions as List<*>).contains(item)
                // 未下载才显示大小等
                val jmNeedShow = item.isDownloadNeeded() && !hasDownload
                // There are three cases. If a download is needed and not in progress, the download
                // icon and size show. If a download is in progress, only the circle shows. If
                // neither is true, all three stay hidden.
                vh.binding.ivDownload.visibility =
                    if (jmNeedShow) View.VISIBLE else View.GONE
                val circle = vh.binding.ivCircle as DownloadView
                circle.visibility =
                    if (hasDownload) View.VISIBLE else View.GONE
                vh.binding.tvSize.visibility =
                    if (jmNeedShow) View.VISIBLE else View.GONE
                // The size text is set even when hidden, so it is already right once the view
                // becomes visible.
                vh.binding.tvSize.text = item.size
                vh.binding.tvSize.setShadowLayer(
                    0f,
                    0f,
                    1f,
                    Color.parseColor("#31323D")
                )
                // The animator is stored on the circle itself, so it moves with the recycled view.
                // An existing one is reused and restarted instead of a second one being built with
                // another update listener.
                if (hasDownload) {
                    var animator = circle.animator
                    if (animator == null) {
                        animator = ValueAnimator.ofFloat(0f, 1f)
                        // Runs from 0 to 1 linearly and repeats forever, taking circle.duration
                        // for each cycle.
                        animator.duration = circle.duration
                        animator.interpolator = LinearInterpolator()
                        animator.repeatMode = ValueAnimator.RESTART
                        animator.repeatCount = ValueAnimator.INFINITE
                        animator.addUpdateListener(AnimatorUpdateHandler(circle, 1))
                    }
                    circle.animator = animator
                    animator.start()
                } else {
                    // Stopping here keeps a recycled circle from spinning for a row that is not
                    // downloading. Clearing the reference makes the next downloading bind build a
                    // fresh animator.
                    if (circle.animator?.isRunning == true) {
                        circle.animator?.cancel()
                        circle.animator?.removeAllUpdateListeners()
                        circle.animator = null
                    }
                }
                // The new badge shows for actions marked as recently used.
                vh.binding.ivNew.visibility =
                    if (item.isRecentlyUsed) View.VISIBLE else View.GONE
            }
        }
    }
}
