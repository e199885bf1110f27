/*
 * Invoking it emits the given state into the view model's resultState.
 */
package app.lorvanex

class EmitStateCoroutine(
    val viewModel: LorvaNexViewModel,
    val state: ResultState
) {
    suspend operator fun invoke() {
        viewModel.resultState.emit(state)
    }
}
