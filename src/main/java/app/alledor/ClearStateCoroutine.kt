/*
 * Emits null into the view model's _error flow, suspending as emit may.
 */
package app.alledor

suspend fun AlleDorViewModel.clearState(){
    _error.emit(null)
}
