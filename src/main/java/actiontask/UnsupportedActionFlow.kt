/*
 * Emits a single error result for action types that have no request flow.
 */
package actiontask

import kotlinx.coroutines.flow.flow
import app.media2.PlayerInitException
import result.ErrorResult

fun unsupportedActionFlow() = flow {
    emit(ErrorResult(PlayerInitException("Action Type is not supported")))
}
