package player

import android.widget.SeekBar
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/** Position and seeking of the video playing in an ExoVideoTextureView. */
class ExoPlayerManager(private val view: ExoVideoTextureView) {
    val mediaDuration: Long
        get() = view.player?.exoPlayer?.duration?.coerceAtLeast(0L) ?: 0L

    fun seekTo(position: Long) {
        view.player?.exoPlayer?.seekTo(position)
    }

    /** Keeps seekBar at the playing position (0..max over the duration) while the caller runs. */
    suspend fun runUpdateTask(seekBar: SeekBar) {
        while (coroutineContext.isActive) {
            val duration = mediaDuration
            val position = view.player?.exoPlayer?.currentPosition ?: 0L
            if (duration > 0) seekBar.progress = (position * seekBar.max / duration).toInt()
            delay(200)
        }
    }
}
