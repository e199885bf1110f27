/*
 * Runs the gallery save on Dispatchers.IO, since it reads a file and writes media.
 */
package app.lorvanex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveVideoLauncher(
    val viewModel: LorvaNexViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            SaveVideoToGallery(viewModel).invoke()
        }
    }

}
