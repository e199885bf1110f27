/*
 * Suspend function object that sets saveEvents, and so resultState, back to null.
 */
package app.hair

import kotlinx.coroutines.CoroutineScope

class HairTriggerCollector(private val viewModel: HairViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveEvents.emit(null)
    }
}
