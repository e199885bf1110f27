/*
 * Sends the report image URL to the graphics API's editBody call and reports progress through a
 * FlowCollector: Loading first, then either ErrorResult or SuccessResult with the response, which
 * is also cached in actionResponses under the action's key.
 */
package actiontask

import androidx.camera.core.impl.utils.executor.h_2
import app.media2.PlayerInitException
import app.remote.ApiClients
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.shared.data.bean.BodyEditorBody
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import result.ErrorResult
import result.Loading
import result.SuccessResult

class BodyEditorSaver(
    val action: BaseAction,
    val reportInfo: ReportParams,
    val actionResponses: MutableMap<String, Any?>
) {
    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        flow.emit(Loading)
        // Smart-casts action for the rest of the method, and any other action type throws
        // ClassCastException before a request is made.
        action as BodyEditorAction
        val url = reportInfo.url

        val body = BodyEditorBody(
            imageUrl = url,
            style = if (action.enabled) 7602 else 7601
        )
        val result = ApiClients.graphicsApi.value.editBody(
            "YOUR_APP_KEY",
            h_2.encryptBaseParams(),
            System.currentTimeMillis(),
            body
        )
        // A response whose result is null counts as failure and is not cached.
        if (result.result == null) {
            flow.emit(ErrorResult(PlayerInitException()))
            return
        }
        actionResponses[action.key] = result
        flow.emit(SuccessResult(result))
    }
}
