/*
 * Requests body-segmentation data for the report image URL and turns the outcome into a result
 * stream: Loading first, then either an error or a success. A non-null response is stored in the
 * caller's cache under the action's key before success is emitted.
 */
package actiontask

import android.util.Log
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.BodySegBean
import com.dorlevan.cam.shared.data.bean.BodySegBody
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.flow
import app.media2.PlayerInitException
import app.remote.ApiClients
import result.ErrorResult
import result.Loading
import result.SuccessResult

fun bodySegReportFlow(action: BaseAction, params: ReportParams, cache: MutableMap<String, BodySegBean?>) = flow {

    emit(Loading)
    val body = BodySegBody(params.url)
    val api = ApiClients.bodySegApi.value
    val bean = api.fetchBodySeg(body)
    if (bean == null) {
        emit(ErrorResult(PlayerInitException()))
    } else {
        Log.e("ModuleData", "getReportData: cache ${action.key}")
        cache[action.key] = bean
        emit(SuccessResult(bean))
    }
}
