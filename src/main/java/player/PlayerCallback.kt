package player

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.video.VideoSize

/** Player events as PlayerController reports them (see PlayerEventRelay). */
interface PlayerCallback {
    fun onPlayWhenReadyChanged()
    fun onPrepared()
    fun onVideoSizeChanged(videoSize: VideoSize)
    fun onFirstFrameRendered()
    fun onPlayerError(error: ExoPlaybackException)
    fun onEnded()
}
