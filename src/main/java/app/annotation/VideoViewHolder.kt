package app.annotation

/**
 * Merged holder; kind picks the role. 21: the ExoVideoTextureView whose PlaybackController fits
 * the video size to it (videoView).
 */
class VideoViewHolder(@JvmField val kind: Int, @JvmField val target: Any?) {
    val videoView: Any? get() = target
}
