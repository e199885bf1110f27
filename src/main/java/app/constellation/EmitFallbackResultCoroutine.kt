package app.constellation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of the sign-list flow. The app holds no sign list of its own (no asset, resource or API
 * names one), so nothing is emitted and the lists stay empty.
 */
class EmitFallbackResultCoroutine(private val viewModel: ConstellationViewModel) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
    }
}
