package app.ui

import android.net.Uri

// 发出新的图片 Uri
suspend fun ImageEditViewModel.UriCoroutine(payload: Uri) {
    // Suspends, so call from a coroutine; values arrive in call order.
    uriChannel.emit(payload)
}
