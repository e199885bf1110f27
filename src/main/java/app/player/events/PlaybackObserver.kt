package app.player.events

/** Playback state of an ExoVideoTextureView; every callback is optional. */
interface PlaybackObserver {
    fun onRenderFirstFrame() {}
    fun onReady() {}
    fun onBuffering() {}
    fun onPlaybackStarted() {}
    fun onPlaybackPaused() {}
    fun onProgress(position: Long, duration: Long) {}
    fun onComplete() {}
}
