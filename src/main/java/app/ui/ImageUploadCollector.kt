/*
 * Acts as a FlowCollector for upload results. For each Result, it reports an error to the view
 * model, and once the result is no longer loading it uses the uploaded image URL to reuse or
 * create an AiActionDispatcher kept in viewModel.bitmapCache. The dispatcher builds a flow for the
 * view model's current action, turned into a SwapImageAction or BodySegAction for two action
 * types. That flow is fed both to one of the view model's signal flows and to the wrapped
 * collector.
 */
package app.ui

import actiontask.AiActionDispatcher
import app.util.string
import com.dorlevan.cam.R
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.SwapImageAction
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import result.ErrorResult
import result.Loading
import result.Result
import result.valueOrNull

class ImageUploadCollector(
    private val collector: FlowCollector<Any?>,
    private val viewModel: ImageEditViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as Result
        // An error only sends a message string to eventChannel; it does not end the call.
        when (result) {
            is ErrorResult -> viewModel.eventChannel.send(R.string.request_error.string())
            else -> {}
        }
        if (result !is Loading) {
            val value = result.valueOrNull() as AliUploadInfo?

            val urlPath = value?.s3ImageInfo?.image_url.orEmpty()
            // A missing or blank URL ends handling, so no dispatcher is created or cached.
            if (urlPath.isBlank()) return
            // There is one dispatcher per URL, so uploading the same URL again reuses the cached
            // instance.
            val dispatcher =
                if (viewModel.bitmapCache.containsKey(urlPath)) {
                    viewModel.bitmapCache[urlPath] as AiActionDispatcher?
                } else {
                    AiActionDispatcher(urlPath, value?.s3ImageInfo)
                        .apply {
                            viewModel.bitmapCache[urlPath] = this
                        }
                }
            val mCurrentAction = viewModel.currentAction.value
            val exportFlow = viewModel.exportSignal
            val finishFlow = viewModel.finishSignal
            // A FunnyFaceAction sends its flow to exportSignal with its label as the image path.
            // An AgingAction sends its flow to finishSignal with its age as the level. Any other
            // action goes to exportSignal unchanged.
            if (mCurrentAction is FunnyFaceAction) {
                val uploadFlow = dispatcher!!.loadFlowFor(SwapImageAction().apply {
                    imagePath = (viewModel.currentAction.value as FunnyFaceAction).label
                })
                exportFlow.emitAll(uploadFlow)
                collector.emitAll(uploadFlow)
            } else if (mCurrentAction is AgingAction) {
                val agingFlow = dispatcher!!.loadFlowFor(BodySegAction().apply {
                    level = (viewModel.currentAction.value as AgingAction).age
                })
                finishFlow.emitAll(agingFlow)
                collector.emitAll(agingFlow)
            } else {
                val loadFlow = dispatcher!!.loadFlowFor(viewModel.currentAction.value)
                exportFlow.emitAll(loadFlow)
                // The current action is read again for the downstream flow
                collector.emitAll(dispatcher.loadFlowFor(viewModel.currentAction.value))
            }
        }
    }
}
