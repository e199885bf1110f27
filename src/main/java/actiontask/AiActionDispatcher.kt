package actiontask

import androidx.camera.core.impl.utils.executor.h_2
import app.pipeline.AbstractFlowSource
import app.remote.ApiClients
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.AlleDorFourGridAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodyEditorAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.CartoonAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.HairAction
import com.dorlevan.cam.main.action.PrinoLiaAction
import com.dorlevan.cam.main.action.SwapAction
import com.dorlevan.cam.main.action.SwapImageAction
import com.dorlevan.cam.main.action.TranslateAction
import com.dorlevan.cam.shared.data.bean.AlleDorBody
import com.dorlevan.cam.shared.data.bean.BodySegBean
import com.dorlevan.cam.shared.data.bean.CommonResponse
import com.dorlevan.cam.shared.data.bean.FunnyFaceBean
import com.dorlevan.cam.shared.data.bean.S3ImageInfo
import com.dorlevan.cam.shared.domain.ReportParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import result.ErrorResult
import result.Result
import result.SuccessResult

/**
 * Runs actions on one uploaded image: each action goes to the task of its kind, and a good
 * response is kept under the action's key, so asking again for the same action answers from it.
 */
class AiActionDispatcher(
    val imageUrl: String,
    val imageInfo: S3ImageInfo?
) : AbstractFlowSource<BaseAction?>(Dispatchers.IO) {

    private val params = ReportParams(imageUrl, imageInfo)

    /** Good responses by action key. */
    val responses = HashMap<String, Any?>()

    @Suppress("UNCHECKED_CAST")
    override fun buildFlow(flag: BaseAction?): Flow<Any?> {
        val action = flag ?: return unsupportedActionFlow()
        if (responses.containsKey(action.key) && action.key.isNotEmpty()) {
            return flowOf(SuccessResult(responses[action.key]))
        }
        val map = responses as MutableMap<String, Any?>
        return when (action) {
            is AgingAction -> flow { AgingTask(action, params, map as MutableMap<String, CommonResponse<*>>).invoke(this) }
            is BodyEditorAction -> flow { BodyEditorSaver(action, params, map).invoke(this) }
            is BodySegAction -> flow { BodySegLoader(action, params, map).invoke(this) }
            is CartoonAction -> flow { CartoonGenerateLoader(action, params, map).invoke(this) }
            is SwapAction -> flow { FaceSwapTask(action, params, map as MutableMap<String, CommonResponse<*>>).invoke(this) }
            is HairAction -> flow { HairTask(action, params, map as MutableMap<String, CommonResponse<*>>).invoke(this) }
            is FunnyFaceAction -> funnyFaceReportFlow(action, params, map as MutableMap<String, FunnyFaceBean?>)
            // A funny face goes out from the upload (ImageUploadCollector) as a SwapImageAction whose
            // image path is the style code (its label).
            is SwapImageAction -> funnyFaceReportFlow(FunnyFaceAction().apply { faceId = action.imagePath?.toIntOrNull() ?: faceId }, params, map as MutableMap<String, FunnyFaceBean?>)
            is TranslateAction -> flow { TranslateTask(action).invoke(this) }
            is AlleDorAction, is AlleDorFourGridAction -> requestAlleDor(action)
            // The sticker editor's cut-out: the subject of the uploaded picture on a clear ground.
            is PrinoLiaAction -> flow { BodySegLoader(action, params, map).invoke(this) }
            else -> unsupportedActionFlow()
        }
    }

    /**
     * One AI-art request. An AI-art style sends its translated prompt, input image and ratio, the
     * style (its key) and its config's settings and loras (ids and weights, in the config's order); a
     * four-grid slot sends its input (the uploaded image) for a one-click anime picture. Emits
     * one SuccessResult(AlleDorBean) with a result_url, or one ErrorResult.
     */
    fun requestAlleDor(action: BaseAction): Flow<Result> = flow<Result> {
        val body = if (action is AlleDorAction) {
            val config = action.config
            AlleDorBody(
                prompt = action.resultUrl,
                negativePrompt = config?.negativePrompt,
                imageUrl = action.imagePath ?: "",
                imageScale = action.imageScale.style,
                denoisingStrength = config?.denoisingStrength,
                samplerId = config?.samplerId ?: 0,
                style = action.key.toIntOrNull(),
                base_model = config?.baseModel,
                style_list = config?.loras?.map { it.id }?.toIntArray(),
                style_ratio_list = config?.loras?.map { it.weight }?.toFloatArray(),
                steps = config?.steps,
                prompt_scale = config?.promptScale,
            )
        } else {
            AlleDorBody(
                imageUrl = (action as AlleDorFourGridAction).prompt,
                oneClickAnime = true,
            )
        }
        val bean = ApiClients.graphicsApi.value.requestAlleDor(
            "YOUR_APP_KEY",
            h_2.encryptBaseParams(),
            System.currentTimeMillis(),
            body
        )
        if (bean.isSuccess() && bean.result?.result_url != null) {
            responses[action.key] = bean
            emit(SuccessResult(bean))
        } else {
            emit(ErrorResult(IllegalStateException(bean.getMessage())))
        }
    }.catch { emit(ErrorResult(it)) }.flowOn(Dispatchers.IO)
}
