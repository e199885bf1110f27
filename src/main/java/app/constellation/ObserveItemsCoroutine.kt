/*
 * Runs EmitFallbackResultCoroutine's emissions on Dispatchers.IO and collects each one, in the
 * caller's context, with ConstellationListCollector.
 */
package app.constellation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ObserveItemsCoroutine(
    private val viewModel: ConstellationViewModel
) {
    suspend fun invokeSuspend() {
        val emitter = EmitFallbackResultCoroutine(viewModel)
        val flow = flow(emitter).flowOn(Dispatchers.IO)
        flow.collect(ConstellationListCollector(viewModel))
    }
}
