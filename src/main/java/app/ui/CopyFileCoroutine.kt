/*
 * Runs saveFile on the IO dispatcher and suspends until it finishes.
 */
package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun copyFile(path: String, file: File, viewModel: ImageEditViewModel) {
    withContext(Dispatchers.IO) {
        saveFile(path, file, viewModel)
    }
}
