package app.beforeafter

/**
 * A null videoUrl makes loadSaveVideoPlayer skip playback.
 */
data class SaveVideoFragmentArgs(
    val videoUrl: String?,
)
