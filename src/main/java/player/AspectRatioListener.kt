package player

/** Told about aspect ratio updates of an ExoAspectRatioView. */
fun interface AspectRatioListener {
    fun onAspectRatioUpdated(targetAspectRatio: Float, naturalAspectRatio: Float, aspectRatioMismatch: Boolean)
}
