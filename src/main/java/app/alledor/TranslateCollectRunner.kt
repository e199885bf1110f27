/*
 * Shaped as a flow builder block: it collects the given translate flow and forwards each bean,
 * together with the action, to a TranslateCollector that writes into the supplied collector.
 */
package app.alledor

import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.shared.data.bean.TranslateBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TranslateCollectRunner(
    private val translateFlow: Flow<TranslateBean?>,
    private val action: AlleDorAction
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        translateFlow.collect(TranslateCollector(collector, action))
    }
}
