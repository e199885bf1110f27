/*
 * Keeps the constellation screen in step with view model state by collecting itemsFlowReadOnly
 * into ConstellationCollector, with a class wrapper that runs as a coroutine body.
 */
package app.constellation

import com.dorlevan.cam.fragment.constellation.ConstellationFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Returns Nothing because this collection never ends normally, only through cancellation or an
 * exception.
 */
suspend fun resultFlowCollector1(fragment: ConstellationFragment): Nothing =
    fragment.viewModel
        .itemsFlowReadOnly
        .collect(fragment.ConstellationCollector())

/**
 * Coroutine body of resultFlowCollector1, as ConstellationStarter launches it.
 */
class ResultFlowCollector(
    private val fragment: ConstellationFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        resultFlowCollector1(fragment)
    }
}
