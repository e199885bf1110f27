package app.ai

import kotlinx.coroutines.CoroutineScope

/**
 * Empties the three slots and the message states, so the next visit starts a new fetch.
 */
class ResetFlowsJob(private val viewModel: AlleDorViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.firstTrigger.emit(null)
        viewModel.secondTrigger.emit(null)
        viewModel.thirdTrigger.emit(null)
        viewModel.messageState.emit(null)
        viewModel.retryState.emit(null)
        viewModel.pageNumber = 0
    }
}
