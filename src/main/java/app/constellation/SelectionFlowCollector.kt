/*
 * Feeds the edit model's cleanupSignal, treated as a nullable face list, into SelectionCollector,
 * with a class wrapper so the collection can run as a coroutine body.
 */
package app.constellation

import com.dorlevan.cam.fragment.constellation.ConstellationFragment
import com.google.mlkit.vision.face.Face as FaceDetectResult
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Each emission must be null or a list; the cast checks only the list type, not that its elements
 * are detected faces.
 */
suspend fun selectionFlowCollector2(fragment: ConstellationFragment) =
    fragment.editModel.cleanupSignal.map { it as List<FaceDetectResult>? }.collect(fragment.SelectionCollector())

/**
 * Coroutine body of selectionFlowCollector2, as ConstellationStarter launches it.
 */
class SelectionFlowCollector(
    private val fragment: ConstellationFragment,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        selectionFlowCollector2(fragment)
    }
}
