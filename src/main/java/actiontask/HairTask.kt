/*
 * Runs one hairstyle request: it emits Loading, sends the image URL and the HairAction id as
 * hairStyle to graphicsApi.crossDress, then emits SuccessResult with the response when its result
 * is non-null, else ErrorResult. Successful responses are stored in the shared log map under
 * action.key.
 */
package actiontask

import androidx.camera.core.impl.utils.executor.h_2
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.shared.data.bean.CommonResponse
import com.dorlevan.cam.shared.data.bean.HairBody
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import app.media2.PlayerInitException
import app.remote.ApiClients
import result.ErrorResult
import result.Loading
import result.SuccessResult

class HairTask(
    private val action: BaseAction, val  params: ReportParams, private val log: MutableMap<String, CommonResponse<*>>,
) {
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {
        flowValue.emit(Loading)//正在执行
        val body = (action as HairAction).let {
           HairBody(imageUrl = params.url, hairStyle = it.id)
        }
        val  byteArray=ApiClients.graphicsApi.value.crossDress("YOUR_APP_KEY",
            h_2.encryptBaseParams(),
            System.currentTimeMillis(),body)
        // Only a null result counts as failure here; unlike the aging and swap tasks, no
        // result_url inside it is checked.
        if (byteArray.result != null){
            log[action.key] = byteArray
            flowValue.emit(SuccessResult(byteArray))//通知执行成功
        }else{
            flowValue.emit(ErrorResult(PlayerInitException()))//通知执行错误
        }

    }
}
