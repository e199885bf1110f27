/*
 * Inflates the hair fragment layout and builds its view binding by looking up each required child
 * view by id. The layout is always inflated detached and is added to the parent afterwards only
 * when asked. The lookups run in a fixed order inside a labelled block. The first view that is not
 * found exits the block, and its id, still held in i, is reported in a NullPointerException.
 */
package app.hair

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dorlevan.cam.R
import com.dorlevan.cam.databinding.FragmentHairBinding
import app.viewbinding.PlayerLayoutBinding

object HairBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentHairBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentHairBinding {
        val root = inflater.inflate(
            R.layout.fragment_hair,
            parent, false
        )
        // The view is added by hand after the detached inflate, so with attachToParent true and a
        // null parent this throws before any lookup.
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Holds the id of the view being looked up, reported if it is missing
        var i = R.id.back_btn
        run missingId@{
            val back_btn = ViewBindings.findChildViewById<AppCompatImageView>(root, i)
                ?: return@missingId
            i = R.id.close_btn
            val close_btn = ViewBindings.findChildViewById<AppCompatImageView>(root, i)
                ?: return@missingId
            i = R.id.iv_img
            val iv_img = ViewBindings.findChildViewById<ImageView>(root, i)
                ?: return@missingId
            i = R.id.operate_tv
            val operate_tv = ViewBindings.findChildViewById<AppCompatTextView>(root, i)
                ?: return@missingId
            i = R.id.player_layout
            val findViewById = ViewBindings.findChildViewById<android.view.View>(root, i)
                ?: return@missingId
            // The nested player layout gets a binding of its own, built from the root view that
            // was found.
            val player_layout = PlayerLayoutBinding.bind(findViewById)
            i = R.id.result_image
            val result_image = ViewBindings.findChildViewById<android.view.View>(root, i)
                ?: return@missingId
            i = R.id.rv_text
            val rv_text = ViewBindings.findChildViewById<RecyclerView>(root, i)
                ?: return@missingId
            i = R.id.style_rv
            val style_rv = ViewBindings.findChildViewById<RecyclerView>(root, i)
                ?: return@missingId
            i = R.id.video_view
            val video_view = ViewBindings.findChildViewById<android.view.View>(root, i)
                ?: return@missingId
            // Reached only when every lookup succeeded; the cast assumes the layout's top view is
            // a ConstraintLayout.
            return FragmentHairBinding(
                root as ConstraintLayout,
                back_btn,
                close_btn,
                iv_img,
                operate_tv,
                player_layout,
                result_image,
                rv_text,
                style_rv,
                video_view
            )
        }
        // Only reached through return@missingId, so i names the first id that was not found: if
        // iv_img is missing, i still holds R.id.iv_img and the later ids are never checked.
        val resourceName = root.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
