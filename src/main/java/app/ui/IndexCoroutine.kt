/*
 * Sends an index into the view model's actionChannel; callers must suspend.
 */
package app.ui

// 发出新的索引值
suspend fun ImageEditViewModel.IndexCoroutine(payload: Int) {
    actionChannel.send(payload)
}
