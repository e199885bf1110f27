/*
 * Collects the actions of the holder's store, passing an empty handler.
 */
package app.scan.flow

suspend fun SessionHolder.syncSession() = store.collectActions {
}
