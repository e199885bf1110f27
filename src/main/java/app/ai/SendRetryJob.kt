/*
 * Wraps message in an EmptyMessageState and publishes it to retryState rather than messageState.
 */
package app.ai

internal class SendRetryJob(
    private val viewModel: AlleDorViewModel,
    private val message: String
) {

    suspend fun run() {
        val emptyMessageState = EmptyMessageState(message)
        viewModel.retryState.value = emptyMessageState
    }
}
