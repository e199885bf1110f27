/*
 * prepare builds the player once and attaches playerListener. It sets volume and surface from the
 * fields, turns videoItem's video into a URI and prepares a progressive source. play and replay do
 * nothing until a player exists, so prepare must run first. The flags are public fields that the
 * listener relay and the view share.
 */
package app.player.events

import android.content.Context
import android.net.Uri
import android.util.Patterns
import android.view.Surface
import app.annotation.VideoViewHolder
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource

/**
 * The ExoPlayer behind one ExoVideoTextureView: prepares the view's VideoItem onto its surface,
 * plays, loops and reports to the view's observer and error sink (through PlayerEventRelay).
 */
class PlaybackController(@JvmField var context: Context?) {
    /**
     * Null until the first prepare with both an item and a context.
     */
    @JvmField var exoPlayer: SimpleExoPlayer? = null
    @JvmField var videoTrack: Surface? = null
    @JvmField var videoItem: VideoItem? = null
    @JvmField var playbackObserver: PlaybackObserver? = null
    @JvmField var eventSink: EventSink? = null
    @JvmField var eventHolder: VideoViewHolder? = null
    @JvmField var looping = true
    @JvmField var autoPlay = false
    @JvmField var volume = 1.0f
    @JvmField var playRequested = false
    @JvmField var playing = false
    @JvmField var completed = false
    @JvmField var pendingReplay = false
    @JvmField val playerListener: Player.Listener = PlayerEventRelay(0, this)

    fun isPlaying(): Boolean = exoPlayer?.isPlaying == true

    /** Builds the player if needed and prepares the current item on the surface. */
    fun prepare() {
        val item = videoItem ?: return
        val ctx = context ?: return
        // The player and its listener are created only once; later prepares reuse them.
        val player = exoPlayer ?: SimpleExoPlayer.Builder(ctx).build().also {
            it.addListener(playerListener)
            exoPlayer = it
        }
        player.volume = volume
        player.setVideoSurface(videoTrack)
        val uri = when (val video = item.video) {
            is Int -> RawResourceDataSource.buildRawResourceUri(video)
            is String -> if (Patterns.WEB_URL.matcher(video).matches()) Uri.parse(video) else Uri.fromFile(java.io.File(video))
            else -> throw IllegalStateException("not support other media")
        }
        val source = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(ctx, "cam"))
            .createMediaSource(MediaItem.fromUri(uri))
        // Cleared so that a play after a new prepare does not go through replay.
        completed = false
        player.setMediaSource(source)
        player.prepare()
    }

    fun play() {
        val player = exoPlayer ?: return
        playRequested = true
        // When completed is set, play goes through replay, so the item restarts at position 0
        // instead of staying at its end.
        if (completed) replay() else player.play()
        playbackObserver?.onPlaybackStarted()
    }

    /** Starts the item again from its beginning. */
    fun replay() {
        val player = exoPlayer ?: return
        // Clears any queued replay, since this call performs it.
        pendingReplay = false
        completed = false
        player.seekTo(0)
        player.play()
    }
}
