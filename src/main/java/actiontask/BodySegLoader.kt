/*
 * Requests body segmentation for the report image URL and emits Loading, then either ErrorResult
 * when the API returns null, or SuccessResult after caching the bean in actionResponses under the
 * action key.
 */
package actiontask

import android.util.Log
import app.media2.PlayerInitException
import app.remote.ApiClients
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.BodySegBody
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import result.ErrorResult
import result.Loading
import result.SuccessResult

class BodySegLoader(
    val action: BaseAction,
    val reportInfo: ReportParams,
    val actionResponses: MutableMap<String, Any?>
) {
    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        flow.emit(Loading)
        val bodySegBody = BodySegBody(reportInfo.url)
        val bodySegBean = ApiClients.bodySegApi.value.fetchBodySeg(
            bodySegBody
        ) ?: run {
            flow.emit(ErrorResult(PlayerInitException()))
            return
        }
        // Logs at error level on every successful fetch, before the response is stored.
        Log.e("ModuleData", "getReportData: cache ${action.key}")
        actionResponses[action.key] = bodySegBean
        flow.emit(SuccessResult(bodySegBean))
    }
}
