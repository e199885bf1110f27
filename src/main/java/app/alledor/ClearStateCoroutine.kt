package app.alledor

suspend fun AlleDorViewModel.clearState(){
    // Clearing is signalled by emitting null, so collectors must handle null.
    editFlag.emit(null)
}
