/*
 * Holds a list item's video texture view and cover image, both found once when the holder is
 * created; either is null when the item layout lacks it.
 */
package app.subscribe.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val videoView: ExoVideoTextureView? = itemView.findViewById(R.id.mm1)
    val coverImage: ImageView? = itemView.findViewById(R.id.app_cover)
}
