package app.beforeafter

/**
 * A null videoUrl makes loadSaveVideoPlayer skip playback.
 */
data class SaveVideoFragmentArgs(
    val videoUrl: String?,
) {
    companion object {
        /** Reads the arguments the save-video screen was opened with. */
        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): SaveVideoFragmentArgs =
            SaveVideoFragmentArgs(bundle.getString("videoUrl"))
    }
}
