/*
 * Shows exactly one row: a banner whose pages come from items. Each bind installs a new kind-0
 * ActionBannerAdapter, ties the banner to lifecycleOwner and then loads items. To refresh the
 * banner, callers assign items and call notifyDataSetChanged.
 */
package app.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.camera.core.impl.utils.executor.h_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.FrameSwitchBinding
import com.youth.banner.Banner

class BannerListAdapter(val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only at bind time, so reassigning it changes nothing until the row is bound again.
     */
    var items = emptyList<Any>()

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val b = (holder as BannerHolder)
        val binder = b.binding as FrameSwitchBinding
        (binder.frame as Banner<Any, ActionBannerAdapter>).setAdapter(
            ActionBannerAdapter(
                emptyList(),
                0
            )
        ).addBannerLifecycleObserver(lifecycleOwner)
        (binder.frame as Banner<Any, ActionBannerAdapter>).setDatas(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492966, parent, false)
        // The banner is required; if the lookup finds none, the row fails at once with an
        // exception naming the id's resource.
        val banner = h_2.findViewInChildren(view, 2131296366) as Banner<*, *>?
        if (banner == null) {
            val resourceName = view.resources.getResourceName(2131296366)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = FrameSwitchBinding(view as ConstraintLayout, banner, 1)
        return BannerHolder(binding)
    }
}
