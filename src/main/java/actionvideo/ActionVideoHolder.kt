package actionvideo

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

/** One page of the subscription video tabs: a cover image over the tab's video. */
class ActionVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val coverImage: ImageView? = itemView.findViewById(R.id.iv_img)
    val videoView: ExoVideoTextureView? = itemView.findViewById(R.id.video_view)
}
