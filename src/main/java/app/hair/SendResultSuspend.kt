/*
 * Writes one load state into the view model's resultState when invoked; the scope argument is not
 * used.
 */
package app.hair

import kotlinx.coroutines.CoroutineScope
import result.Result as LoadState

class SendResultSuspend(
    val model: HairViewModel,
    val result: LoadState?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = model.resultState
        // A plain value write: it never suspends.
        flow.value = result
    }
}
