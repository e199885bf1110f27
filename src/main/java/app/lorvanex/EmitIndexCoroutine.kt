/*
 * Invoking it emits the given index into the view model's progressState.
 */
package app.lorvanex

class EmitIndexCoroutine(
    val viewModel: LorvaNexViewModel,
    val index: Int
) {
    suspend operator fun invoke() {
        viewModel.progressState.emit(index)
    }
}
