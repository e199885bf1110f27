/*
 * One RecyclerView adapter for two kinds of list, fixed by the constructor used. One kind shows
 * album pictures as image tiles that report clicks to a callback. The other shows action entries
 * as video holders driven by a SubTabContainer. The viewType field set at construction picks both
 * the layout created and the binding applied, so each instance produces one holder kind.
 */
package album

import actionvideo.ActionVideoHolder
import actionvideo.VideoStateListener
import app.subscribe.ui.SubTabContainer
import app.subscribe2.SkuDetailsListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dorlevan.cam.R
import app.util.addClick
import app.viewbinding.SwitchableLayoutBinding

internal class PictureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for pictures, 1 for actions. It is set once and read by both onCreateViewHolder and
     * onBindViewHolder.
     */
    val viewType: Int
    val items: List<*>
    /**
     * Holds the (PictureBean) -> Unit click callback in mode 0 and the SubTabContainer in mode 1.
     * It is cast back on every bind.
     */
    val listener: Any?

    constructor(list: ArrayList<PictureBean>, onItemClick: (PictureBean) -> Unit) {
        viewType = 0
        this.items = list
        listener = onItemClick
    }

    constructor(host: SubTabContainer, actions: List<*>) {
        viewType = 1
        this.items = actions
        this.listener = host
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as PictureViewHolder
                // 1.空占位项样式适配
                val item = items[position] as PictureBean
                (holder.binding.contentView as ImageView).apply {
                    // Both branches set scaleType, so a recycled tile never keeps the other style.
                    // Real pictures are cropped to fill the tile; the placeholder shows a fixed
                    // drawable centred inside.
                    if (item != PictureBean.EMPTY) {
                        // 2.内容展示
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        load(item.contentUri)
                    } else {
                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                        setImageResource(R.drawable.home_empty_image_background)
                    }
                    // 3.事件方法
                    addClick { (listener as (PictureBean) -> Unit).invoke(item) }
                }
            }

            else -> {
                holder as ActionVideoHolder
                val clazz = listener as SubTabContainer
                // 1.封面列表选择
                (clazz as? SkuDetailsListener)?.apply { clazz.tabIconList = clazz.altTabIconList }
                // A position past the end of tabIconList loads no cover.
                val nextCoverImage = clazz.tabIconList.getOrNull(position) as Int?
                nextCoverImage?.let {
                    holder.coverImage?.load(it)
                }
                // 2.添加播放状态监听器
                holder.videoView?.setOnStateListener(VideoStateListener(clazz, this, position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on this.viewType, not on the parameter of the same name.
        return when (this.viewType) {
            0 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_layout, parent, false)
                // If the inflated layout lacks iv_img, creation fails with a NullPointerException
                // that names the missing id.
                val widgetView =
                    androidx.camera.core.impl.utils.executor.h_2.findViewInChildren(itemView, R.id.iv_img) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: "
                                .plus(itemView.resources.getResourceName(R.id.iv_img))
                        )
                PictureViewHolder(SwitchableLayoutBinding(itemView as ConstraintLayout, widgetView, 1))
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recycler_menu_main, parent, false)
                ActionVideoHolder(itemView)
            }
        }
    }
}
