/*
 * Runs one of several callbacks chosen by type: selection clicks for ThumbnailAdapter or
 * PropAdapter, filling an analytics event, or aborting a cache edit.
 */
package ui.edit

import android.view.View
import androidx.camera.core.impl.utils.executor.h_2
import app.lorvanex.PropAdapter
import okhttp3.internal.cache.DiskLruCache
import analytics.AnalyticsEventBuilder
import subscribe.bean.SubscribeBean2
import com.dorlevan.cam.CamApplication
import com.dorlevan.cam.fragment.edit.EditFragment
import subscribe.SubscribeManager
import java.io.IOException

/**
 * Meaning depends on type. Types 0 and 2 take a View, and 1 and 3 take an AnalyticsEventBuilder.
 * Any other type takes an IOException with a DiskLruCache.Editor target.
 */
class ItemClickHandler(
    private val position: Int,
    private val target: Any?,
    private val type: Int
) : (Any?) -> Unit {

    /**
     * Same as the primary constructor with the first two arguments swapped; ThumbnailAdapter uses
     * this form.
     */
    constructor(target: Any?, position: Int, type: Int) : this(position, target, type)

    fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as ThumbnailAdapter
                // The index is set and all rows are redrawn before onSelected runs, so the
                // listener sees the new selection.
                adapter.selectedIndex = position
                adapter.notifyDataSetChanged()
                adapter.onSelected.invoke(position)
            }
            else -> {
                (target as PropAdapter).onItemSelected?.invoke(position)
            }
        }
    }

    override operator fun invoke(arg: Any?) {
        when (type) {
            0 -> onClick(arg as View)
            1 -> fillEvent(arg as AnalyticsEventBuilder)
            2 -> onClick(arg as View)
            3 -> fillEvent(arg as AnalyticsEventBuilder)
            else -> {
                // The exception itself is not read; only the editor is aborted.
                arg as IOException
                // 写入出错时在缓存锁内释放编辑器 (abort takes the cache lock itself)
                (target as DiskLruCache.Editor).abort()
            }
        }
    }

    fun fillEvent(builder: AnalyticsEventBuilder) {
        when (type) {
            1 -> {
                // Both branches record the position as a decimal string, so 3 becomes "3".
                builder.setIndex(position.toString())
                val fragment = target as EditFragment
                builder.setCategory(fragment.viewModel.currentAction.value.category)
                // Detail and obj get the same text: getActionName's result, two underscores, then
                // the current action's name.
                val detail = h_2.getActionName(fragment.viewModel.currentAction.value) + "__" + fragment.viewModel.currentAction.value.name
                builder.setDetail(detail)
                builder.setObj(detail)
            }
            else -> {
                builder.setIndex(position.toString())
                // A null bean still fills obj and position, because toString on a null value gives
                // the text "null".
                val bean = target as SubscribeBean2?
                builder.setObj(bean?.sceneStyle.toString())
                builder.setPosition(bean?.detainmentStyle.toString())
                val manager = SubscribeManager.getInstance()
                val context = CamApplication.context
                builder.setState(manager.getSubscribeState(context).toString())
                builder.setRemark("")
            }
        }
    }
}
