/*
 * Translates the text of a TranslateAction through translateApi, emitting Loading, then
 * SuccessResult with the API result or ErrorResult wrapping the failure message.
 */
package actiontask

import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.TranslateAction
import com.dorlevan.cam.shared.data.bean.TranslateBody
import kotlinx.coroutines.flow.FlowCollector
import app.media2.PlayerInitException
import app.remote.ApiClients
import result.ErrorResult
import result.Loading
import result.SuccessResult

class TranslateTask(
     private val action: BaseAction
) {
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {
        flowValue.emit(Loading)
        // runCatching turns a failed cast or a thrown API call into an ErrorResult instead of an
        // exception, and a null message becomes an empty string.
        val result = runCatching {
            val body = (action as TranslateAction).let {
                TranslateBody(it.text)
            }
            ApiClients.translateApi.value.translate(body)
        }.onFailure {
            flowValue.emit(ErrorResult(PlayerInitException(it.message?:"")))
        }
        result.onSuccess {//结果
            flowValue.emit(SuccessResult(it))
        }
    }
}
