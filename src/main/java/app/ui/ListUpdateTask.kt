/*
 * Replaces actionList's contents with data, then emits data to both flows.
 */
package app.ui

suspend fun ImageEditViewModel.listUpdateTask(data: List<Any?>) {
    actionList.clear()
    actionList.addAll(data)
    shareEvents.emit(data)
    cleanupSignal.emit(data)
}
