package app.player.events

import app.media2.PlayerInitException

/** Receives playback errors of an ExoVideoTextureView. */
interface EventSink {
    fun onError(error: PlayerInitException)
}
