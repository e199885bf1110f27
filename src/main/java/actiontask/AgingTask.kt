/*
 * Runs one face-aging request for a single action: it emits Loading, sends the image URL and the
 * action's target age to graphicsApi.faceAging, and emits either a SuccessResult with the whole
 * response or an ErrorResult. Successful responses are also written into the shared log map under
 * the action key, replacing any earlier entry for that key.
 */
package actiontask

import androidx.camera.core.impl.utils.executor.h_2
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.shared.data.bean.AgeInfo
import com.dorlevan.cam.shared.data.bean.AiAgingBody
import com.dorlevan.cam.shared.data.bean.AiAgingDTO
import com.dorlevan.cam.shared.data.bean.CommonResponse
import com.dorlevan.cam.shared.data.bean.FaceAgingBody
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import app.media2.PlayerInitException
import app.remote.ApiClients
import result.ErrorResult
import result.Loading
import result.SuccessResult

class AgingTask(
    private val action: BaseAction, val  params: ReportParams,

    private val log: MutableMap<String, CommonResponse<*>>//结果map
) {
    /**
     * The action must be an AgingAction; any other BaseAction makes the cast throw
     * ClassCastException instead of emitting an ErrorResult.
     */
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {//执行年龄变换任务
        flowValue.emit(Loading)//通知正在执行
        val body = FaceAgingBody(
            params.url,
            age_info = listOf(AgeInfo(age = (action as AgingAction).age))
        )
        val commonResponse=ApiClients.graphicsApi.value.faceAging("YOUR_APP_KEY",
            h_2.encryptBaseParams(),
            System.currentTimeMillis(), AiAgingBody(imgUrl = params.url,
                targetAge = (action as AgingAction).age
            ))
        val data=commonResponse.result as AiAgingDTO?
        if (data?.result_url != null) {
            log[action.key] = commonResponse
            flowValue.emit(SuccessResult(commonResponse))//通知执行成功
        }else{
            flowValue.emit(ErrorResult(PlayerInitException()))//通知执行错误
        }

    }
}
