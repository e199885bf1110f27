package app.ui

import a7.CoroutineHelper
import coroutine2.Dispatchers
import java.io.File

suspend fun copyFile(path: String, file: File, viewModel: ImageEditViewModel) {
    // saveFile switches to IO again itself; this outer switch also runs its event emissions on IO.
    CoroutineHelper.withContext(Dispatchers.IO) {
        saveFile(path, file, viewModel)
    }
}
