/*
 * Runs one face-swap request: it emits Loading, wraps the image URL from params in a one-element
 * list with the action's key3 as image_code, calls graphicsApi.faceSwap, and emits SuccessResult
 * with the response or ErrorResult. On success the response is stored in the shared logs map under
 * action.key, replacing any earlier entry for that key.
 */
package actiontask

import androidx.camera.core.impl.utils.executor.h_2
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.SwapAction
import com.dorlevan.cam.shared.data.bean.CommonResponse
import com.dorlevan.cam.shared.data.bean.FaceSwapBody
import com.dorlevan.cam.shared.data.bean.FaceSwapDTO
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import app.media2.PlayerInitException
import app.remote.ApiClients
import result.ErrorResult
import result.Loading
import result.SuccessResult

class FaceSwapTask(private val action: BaseAction, private val params: ReportParams,
                   private val logs: MutableMap<String, CommonResponse<*>>) {
    suspend operator fun invoke(flowValue: FlowCollector<Any?>) {
        flowValue.emit(Loading)//正在执行
        val list = arrayListOf(params.url)
        val body =
        (action as SwapAction).let { FaceSwapBody(image_code = it.key3, img_url_list = list) }//重新封装http参数
        val commonResponse=ApiClients.graphicsApi.value.faceSwap("YOUR_APP_KEY",
            h_2.encryptBaseParams(),
            System.currentTimeMillis(), body)
        // A null response and a null result_url both lead to ErrorResult, and the ?. keeps a null
        // response from throwing on this line.
        val data=commonResponse?.result as FaceSwapDTO?
        if (commonResponse != null && data?.result_url != null) {
            logs[action.key] = commonResponse
            flowValue.emit(SuccessResult(commonResponse))//通知执行成功
        }else{
            flowValue.emit(ErrorResult(PlayerInitException()))//通知执行错误
        }
    }
}
