package app.alledor

/**
 * Outcome of saving the AI-art result to the gallery.
 */
sealed class ImageSaveState {
    object Saved : ImageSaveState()
}
