package player

import app.media2.PlayerInitException
import app.player.events.EventSink
import app.player.events.PlaybackObserver
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView

/** Passes a PlaybackController's events on to the listeners set on its ExoVideoTextureView. */
class ViewCallback(private val view: ExoVideoTextureView) : EventSink, PlaybackObserver {
    override fun onError(error: PlayerInitException) {
        view.errorListener?.onError(error)
    }

    override fun onRenderFirstFrame() {
        view.stateListener?.onRenderFirstFrame()
    }

    override fun onReady() {
        view.stateListener?.onReady()
    }

    override fun onBuffering() {
        view.stateListener?.onBuffering()
    }

    override fun onPlaybackStarted() {
        view.stateListener?.onPlaybackStarted()
    }

    override fun onComplete() {
        view.stateListener?.onComplete()
    }
}
