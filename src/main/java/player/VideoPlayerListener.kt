package player

/** What an ExoVideoView's owner hears about its playback; every callback is optional. */
interface VideoPlayerListener {
    fun onPrepared() {}
    fun onRenderFirstFrame() {}
    fun onBuffering() {}
    fun onIdle() {}
    fun onPaused() {}
    fun onResumed() {}
    fun onProgress(position: Long, duration: Long) {}
    fun onError(ex: PlayerException) {}
    fun onLoadingChanged(isLoading: Boolean) {}
    fun onCompleted() {}
}
