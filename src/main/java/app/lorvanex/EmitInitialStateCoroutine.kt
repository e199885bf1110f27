/*
 * Emits EventConsumer on initialEntrance, then EditVideoSuspendBlock on state, in that order.
 */
package app.lorvanex

suspend fun emitInitialStateCoroutine(vm: LorvaNexViewModel) {
    vm.initialEntrance.emit(EventConsumer)
    vm.state.emit(EditVideoSuspendBlock)
}
