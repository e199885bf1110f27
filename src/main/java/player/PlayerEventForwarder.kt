package player

import video.VideoSize
import playback.PlaybackError

/**
 * Forwards each callback to the controller as an ActionListEvent message rather than handling it
 * here.
 */
class PlayerEventForwarder(private val player : ExoPlayerController) : PlayerCallback {

        override fun onPlayWhenReadyChanged() {
            player.sendMessage(ActionListEvent.play_when_ready)
        }

        override fun onPrepared() {
            player.sendMessage(ActionListEvent.prepared)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // Size and error events carry their object with the message; the rest send only the
            // event.
            player.sendMessage(ActionListEvent.video_size,videoSize)
        }

        override fun onFirstFrameRendered() {
            player.sendMessage(ActionListEvent.first_frame)
        }

        override fun onPlayerError(error: PlaybackError) {
            player.sendMessage(ActionListEvent.player_error , error)
        }

        override fun onEnded() {
            player.sendMessage(ActionListEvent.ended)
        }


    }
