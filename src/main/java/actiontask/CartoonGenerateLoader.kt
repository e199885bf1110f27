/*
 * Generates a cartoon report from the report's image info and the cartoon action's template id,
 * emitting Loading, then ErrorResult on any missing piece, or SuccessResult after caching the
 * response under the action key.
 */
package actiontask

import app.media2.PlayerInitException
import app.remote.ApiClients
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.CartoonAction
import com.dorlevan.cam.shared.data.bean.CartoonGenerateBody
import com.dorlevan.cam.shared.data.bean.CartoonParam
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import result.ErrorResult
import result.Loading
import result.SuccessResult

class CartoonGenerateLoader(
    val action: BaseAction,
    val reportInfo: ReportParams,
    val actionResponses: MutableMap<String, Any?>
) {
    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        flow.emit(Loading)
        val cartoonAction = action as CartoonAction
        val cartoonParam = CartoonParam(
            cartoonAction.template?.template_id?.toInt()
                ?: return flow.emit(ErrorResult(PlayerInitException()))
        )
        val cartoonBody = CartoonGenerateBody(
            reportInfo.imageInfo!!,
            cartoonParam
        )
        val result = ApiClients.reportApi.value
            .generateCartoonReport(
                cartoonBody
            ) ?: run {
            flow.emit(ErrorResult(PlayerInitException()))
            return
        }

        // A response without cartoon_report is treated as failure and is not cached.
        if (result.cartoon_report == null) {
            flow.emit(ErrorResult(PlayerInitException()))
            return
        }
        actionResponses[action.key] = result
        flow.emit(SuccessResult(result))
    }
}
