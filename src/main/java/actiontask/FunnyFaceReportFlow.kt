/*
 * Requests a funny-face result for the report image URL, using the action's face id as the style,
 * and reports it as Loading followed by an error or a success. A successful response is cached
 * under the action's key first.
 */
package actiontask

import android.util.Log
import androidx.camera.core.impl.utils.executor.h_2
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.shared.data.bean.FunnyFaceBean
import com.dorlevan.cam.shared.data.bean.FunnyFaceBody
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.flow
import app.media2.PlayerInitException
import app.remote.ApiClients
import result.ErrorResult
import result.Loading
import result.SuccessResult

fun funnyFaceReportFlow(action: BaseAction, params: ReportParams, cache: MutableMap<String, FunnyFaceBean?>) =
    flow {

        emit(Loading)

        // The cast requires a FunnyFaceAction; any other action type throws after Loading has been
        // emitted and before a request is made.
        val body =
            FunnyFaceBody(params.url, style = (action as FunnyFaceAction).faceId)
        val api = ApiClients.graphicsApi.value
        val bean = api.requestFunnyFace("APP_KEY_PLACEHOLDER", h_2.encryptBaseParams(), System.currentTimeMillis(), body)
        if (bean == null) {
            emit(ErrorResult(PlayerInitException()))
        } else {
            Log.e("ModuleData", "getReportData: add cache = ${(action as FunnyFaceAction).faceId}")
            cache[action.key] = bean
            emit(SuccessResult(bean))
        }
    }
