/*
 * Supplies image pages to a banner widget in one of two modes chosen by kind. With kind 0, each
 * datum is a BaseAction. It is shown as a fixed cover image for its action subclass, inside a
 * margined, center-cropped ImageView, and is made clickable with the action attached. Any other
 * kind treats each datum as an image resource id and uses the base adapter's holder.
 */
package app.discover

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClickHandler
import app.util.dpToPx
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.AnimalAction
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.CartoonAction
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * kind is fixed for the adapter's life, and onCreateHolder and onBindView both branch on it, so
 * the two always agree.
 */
class ActionBannerAdapter(data: List<Any>, val kind: Int) :
    BannerImageAdapter<Any>(data) {

    override fun onBindView(holder: BannerImageHolder?, data: Any?, position: Int, size: Int) {
        when (kind) {
            0 -> {
                // A datum that is not a BaseAction throws ClassCastException here. Actions of
                // unlisted subclasses get the same cover as AgingAction.
                val act = data as BaseAction?
                // cover image shown for each kind of action
                val resId = when (act) {
                    is AgingAction -> 2131231116
                    is CartoonAction -> 2131231120
                    is AnimalAction -> 2131231118
                    is LorvaNexAction -> 2131231119
                    is AlleDorAction -> 2131231117
                    is BodyEditorAction -> 2131231121
                    else -> 2131231116
                }
                holder?.imageView?.setImageResource(resId)
                holder?.imageView?.setOnClickListener(ClickHandler(4, act as Any))
            }

            else -> {
                (data as Int?)?.let {
                    // A null datum skips this call, so a recycled holder keeps whatever image it
                    // showed before.
                    holder?.imageView?.setImageResource(it)
                }
            }

        }

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        return when (kind) {
            0 -> {
                BannerImageHolder(
                    ImageView(parent.context).apply {
                        layoutParams =
                            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                                marginStart = 16.dpToPx().toInt()
                                marginEnd = 16.dpToPx().toInt()
                            }

                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                )
            }

            else -> {
                // The margins and center-crop apply only to kind 0; other kinds keep the base
                // adapter's default holder.
                super.onCreateHolder(parent, viewType)
            }
        }

    }
}
