package app.subscribe.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.j2_2
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

class VideoViewHolder(itemView: View) : j2_2(itemView) {
    /**
     * Both views are nullable, so an item layout may omit either id.
     */
    val videoView: ExoVideoTextureView? = itemView.findViewById(R.id.mm1)
    val coverImage: ImageView? = itemView.findViewById(R.id.app_cover)
}
