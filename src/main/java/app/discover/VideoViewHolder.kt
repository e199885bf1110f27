/*
 * Holds a video item binding and receives player callbacks for that item. Once the player is
 * prepared or renders its first frame, the placeholder picture is hidden so the video shows
 * through. All other callbacks leave the view unchanged.
 */
package app.discover

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemVideoBinding
import player.PlayerException
import player.VideoPlayerListener

class VideoViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root), VideoPlayerListener {

    override fun onRenderFirstFrame() {
        // INVISIBLE hides the picture but keeps its layout space, so the item does not resize.
        binding.ivPic.visibility=View.INVISIBLE
        Log.e("Discover","onRenderFirstFrame: ")
    }

    override fun onPrepared() {
        binding.ivPic.visibility=View.INVISIBLE
    }

    /**
     * The remaining callbacks have empty bodies, so this holder never shows the placeholder again.
     */
    override fun onBuffering() {
    }

    override fun onIdle() {
    }

    override fun onProgress(position: Long, duration: Long) {
    }

    override fun onError(ex: PlayerException) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onCompleted() {
    }

}
