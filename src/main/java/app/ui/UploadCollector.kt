/*
 * Turns action choices and upload results into downstream result flows for ImageEditViewModel.
 * Kind 0 maps each action to its source flow. Other kinds take an upload Result: they forward
 * Loading, emit an error when no image URL came back, and otherwise load the current action's flow
 * through a dispatcher cached by URL.
 */
package app.ui

import actiontask.AiActionDispatcher
import result.valueOrNull
import com.dorlevan.cam.main.action.AgingAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.shared.data.bean.AliUploadInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import result.ErrorResult
import result.Loading
import result.Result

class UploadCollector(
    val collector: FlowCollector<Any?>,
    val param: ImageEditViewModel,
    val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // emitAll collects the inner flow to completion, so the next upstream value waits
            // until that flow ends.
            0 -> collector.emitAll(param.prinoLiaSource.loadFlowFor((value as BaseAction).getActionType()))

            else -> handleUploadResult(value as Result)
        }
    }

    private suspend fun handleUploadResult(result: Result) {
        if (result is Loading) {
            collector.emit(Loading)
            return
        }
        val aliUploadInfo = result.valueOrNull() as AliUploadInfo?
        val url = aliUploadInfo?.s3ImageInfo?.image_url
        if (url == null || url.isEmpty()) {
            collector.emit(
                ErrorResult(Exception("upload img url is null"))
            )
        } else {
            val currentItem: AiActionDispatcher? = this.param.currentItem
            // The dispatcher is rebuilt only when the uploaded URL changes, so repeated results
            // for the same image reuse it.
            if (currentItem == null || currentItem.imageUrl != url) {
                val aliUploadInfo2 = result.valueOrNull() as AliUploadInfo?
                this.param.currentItem = AiActionDispatcher(
                    url,
                    aliUploadInfo2?.s3ImageInfo
                )
            }
            val item: AiActionDispatcher? = this.param.currentItem
            if (item != null) {
                val currentAction = param.currentAction
                val action: BaseAction?
                if (currentAction.value is BodySegAction) {
                    val agingAction: AgingAction = AgingAction()
                    agingAction.age = (currentAction.value as BodySegAction).level
                    action = agingAction
                } else {
                    action = currentAction.value
                }
                collector.emitAll(item.loadFlowFor(action))
            }
        }
    }
}
