/*
 * Wraps message in an EmptyMessageState and publishes it to the view model's messageState.
 */
package app.ai

internal class SendMessageJob(
    private val viewModel: AlleDorViewModel,
    private val message: String
) {

    suspend fun run() {
        val emptyMessageState = EmptyMessageState(message)
        viewModel.messageState.value = emptyMessageState
    }
}
