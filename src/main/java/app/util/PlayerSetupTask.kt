/*
 * A Runnable that applies volume, autoplay and looping to the player and then prepares an uncached
 * VideoItem for the video. Int and String sources are handled the same way. Any other type gets
 * the flags applied but prepares nothing.
 */
package app.util

import app.player.events.VideoItem
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

class PlayerSetupTask(
    private val volume: Float,
    private val player: ExoVideoTextureView,
    private val video: Any,
    private val autoPlay: Boolean,
    private val looping: Boolean
) : Runnable {

    override fun run() {
        player.volume = this.volume
        player.autoPlay = this.autoPlay
        player.looping = this.looping

        when (this.video) {
            is Int -> {
                this.player.prepareMedia(
                    VideoItem(this.player.context).apply {
                        video = this@PlayerSetupTask.video
                        cached = false
                    }
                )
            }
            is String -> {
                this.player.prepareMedia(
                    VideoItem(this.player.context).apply {
                        video = this@PlayerSetupTask.video
                        cached = false
                    }
                )
            }
        }
    }
}
