package app.constellation

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the sign list when the view model is created.
 */
class InitialLoadTask(
    private val viewModel: ConstellationViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ObserveItemsCoroutine(viewModel).invokeSuspend()
    }
}
