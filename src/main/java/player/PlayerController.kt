/*
 * Holds one ExoPlayer together with its prepared media source and the callback that receives its
 * events. A PlayerEventRelay of kind 1 is built once per controller as the player listener.
 */
package player

import android.content.Context
import app.player.events.PlayerEventRelay
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/** One ExoPlayer of ExoPlayerController with its prepared source and its event callback. */
class PlayerController {
    /**
     * Must be assigned before setRepeatMode or stop; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var player: SimpleExoPlayer
    var playerHelper: MediaSource? = null
    var callback: PlayerCallback? = null
    val progressTask: Player.Listener = PlayerEventRelay(1, this)

    fun setRepeatMode(loop: Boolean) {
        // REPEAT_MODE_ONE replays the current item without end; false turns repeating off.
        player.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun stop() {
        player.stop()
    }

    /** Data source for network videos. */
    fun updateTask(context: Context): DataSource.Factory = DefaultDataSourceFactory(context, "cam")
}
