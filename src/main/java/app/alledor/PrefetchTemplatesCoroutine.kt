package app.alledor

import com.dorlevan.cam.fragment.ai_art.AlleDorFragment

/**
 * Clears the main view model's picture by passing null to setImage.
 */
suspend fun AlleDorFragment.prefetchTemplates() {
    val value = this
    value.mainViewModel.setImage(null)
}
