/*
 * Adapts PlayerCallback events into ExoPlayerController.sendMessage calls for the given
 * controller, each tagged with its own ActionListEvent constant. Only the video size and the
 * playback error carry data, passed as an extra argument; the other events send just the tag.
 */
package player

import com.google.android.exoplayer2.ExoPlaybackException as PlaybackError
import com.google.android.exoplayer2.video.VideoSize

class PlayerEventForwarder(private val player : ExoPlayerController) : PlayerCallback {

        /**
         * No flag value is passed, so the receiver learns only that it changed, not what it is
         * now.
         */
        override fun onPlayWhenReadyChanged() {
            ExoPlayerController.sendMessage(player, ActionListEvent.play_when_ready)
        }

        override fun onPrepared() {
            ExoPlayerController.sendMessage(player, ActionListEvent.prepared)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            ExoPlayerController.sendMessage(player, ActionListEvent.video_size,videoSize)
        }

        override fun onFirstFrameRendered() {
            ExoPlayerController.sendMessage(player, ActionListEvent.first_frame)
        }

        override fun onPlayerError(error: PlaybackError) {
            // The error object is handed on unchanged and is not inspected here.
            ExoPlayerController.sendMessage(player, ActionListEvent.player_error , error)
        }

        override fun onEnded() {
            ExoPlayerController.sendMessage(player, ActionListEvent.ended)
        }


    }
