/*
 * Maps each translate result into what the downstream collector receives. A missing or failed bean
 * becomes an error value built by ReferrerLog.createError for the action. A successful bean goes
 * through a flow run on IO, and its items are handed to AlleDorActionCollector as string lists.
 */
package app.alledor

import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.shared.data.bean.TranslateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import report.ReferrerLog

class TranslateCollector(
    private val downstream: FlowCollector<Any?>,
    private val action: AlleDorAction
) : FlowCollector<TranslateBean?> {

    override suspend fun emit(value: TranslateBean?) {
        if (value == null) {
            downstream.emit(ReferrerLog.createError(action, "no translate detail report data !!!", ""))
            return
        }
        // Config loading runs on IO through flowOn; its values reach downstream through
        // AlleDorActionCollector.
        if (value.isSuccess()) {
            val wordsCollector = AlleDorActionCollector(value, action, downstream)
            flow<Any?> { ConfigLoadCoroutine() }
                .flowOn(Dispatchers.IO)
                .collect { wordsCollector.emit(it as List<String>) }
        } else {
            // The failure error carries the bean's errorCode as text and falls back to a fixed
            // message when errorMsg is null.
            downstream.emit(
                ReferrerLog.createError(
                    action,
                    value.errorMsg ?: "translate result failed or empty!!!",
                    value.errorCode.toString()
                )
            )
        }
    }
}
