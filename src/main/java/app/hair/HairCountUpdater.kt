package app.hair

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class HairCountUpdater(
    private val viewModel: HairViewModel,
    private val count: Int,
    private val accumulator: Ref.IntRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first suspends until the source emits its first value, so the value is already loaded when
        // it is read here.
        @Suppress("UNCHECKED_CAST")
        val headers = viewModel.sourceFlow.first() as List<List<*>?>
        // 累加前 count 个分组的元素数量，空分组按 0 计
        for (i in 0 until count) {
            accumulator.element += headers[i]?.size ?: 0
        }
    }
}
